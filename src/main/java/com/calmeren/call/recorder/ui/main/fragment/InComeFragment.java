/*
 * Lists call entries tagged "IN" through BaseCallFragment, adds a keyword search over them, and
 * shows contact names once the contacts permission is granted. The main activity forwards search
 * text to the listener registered in queryListener. That listener filters recordedContacts into
 * searchPeople and hands that list to the adapter, or restores the full list when the text is too
 * short.
 */
package com.calmeren.call.recorder.ui.main.fragment;

import android.content.pm.PackageManager;
import android.widget.Toast;

import com.calmeren.call.recorder.data.model.Contacts;
import com.calmeren.call.recorder.ui.main.BaseCallFragment;
import com.calmeren.call.recorder.ui.main.MainActivity;

public class InComeFragment extends BaseCallFragment {


    @Override
    protected void queryListener() {
        getMainActivity().setQueryListener2(new MainActivity.querySearch2() {

            @Override
            public void Search_name2(final String keyword) {
                // Filtering starts at three characters; shorter text, including an empty string,
                // shows realRecordingContacts again. For example, "ann" matches a contact named
                // "Joanna" by name, while "an" shows the full list.
                if (keyword.length() > 2) {
                    isMenu = true;
                    searchPeople.clear();
                    for (Contacts phone : recordedContacts) {
                        // Number matching is case-sensitive, and the else-if keeps a contact from
                        // being added twice when both fields match.
                        if (phone.getNumber().contains(keyword)) {
                            searchPeople.add(phone);
                        } else if (phone.getName() != null && phone.getName().toLowerCase().contains(keyword.toLowerCase())) {
                            searchPeople.add(phone);
                        }
                    }
                    recyclerAdapter.setContacts(searchPeople);
                } else {
                    isMenu = false;
                    recyclerAdapter.setContacts(realRecordingContacts);
                }
            }
        });

    }



    @Override
    protected String type() {
        return "IN";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the contacts request is handled; results for other codes are ignored. A
        // cancelled request gives no results and counts as denied.
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showContacts();
            } else {
                // Permission Denied
                Toast.makeText(getContext(), "Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
