/*
 * Lists call entries tagged "OUT" through BaseCallFragment, filters them by keyword through the
 * main activity's third search listener slot, and reloads contact names when the contacts
 * permission is granted.
 */
package com.calmeren.call.recorder.ui.main.fragment;

import android.content.pm.PackageManager;
import android.widget.Toast;

import com.calmeren.call.recorder.data.model.Contacts;
import com.calmeren.call.recorder.ui.main.BaseCallFragment;
import com.calmeren.call.recorder.ui.main.MainActivity;

public class OutgoingFragment extends BaseCallFragment {

    @Override
    protected void queryListener() {
        getMainActivity().setQueryListener3(new MainActivity.querySearch3() {
            @Override
            public void Search_name3(final String keyword) {
                // At three or more characters, the list shows contacts whose number contains the
                // keyword or whose non-null name contains it ignoring case. searchPeople is
                // cleared first so results do not pile up across queries.
                if (keyword.length() > 2) {
                    isMenu = true;
                    searchPeople.clear();
                    for (Contacts phone : recordedContacts) {
                        if (phone.getNumber().contains(keyword)) {
                            searchPeople.add(phone);
                        } else if (phone.getName() != null && phone.getName().toLowerCase().contains(keyword.toLowerCase())) {
                            searchPeople.add(phone);
                        }
                    }
                    recyclerAdapter.setContacts(searchPeople);
                } else {
                    // Shorter text, including an empty string, leaves search mode and shows the
                    // unfiltered list again.
                    isMenu = false;
                    recyclerAdapter.setContacts(realRecordingContacts);
                }


            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the contacts request is handled; results for other codes are ignored. A
        // cancelled request gives no results and counts as denied.
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            // On a grant showContacts runs again so names can be filled in; on denial only a short
            // toast is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showContacts();
            } else {
                // Permission Denied
                Toast.makeText(getContext(), "Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected String type() {
        return "OUT";
    }

}
