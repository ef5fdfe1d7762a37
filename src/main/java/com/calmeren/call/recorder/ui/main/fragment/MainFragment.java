/*
 * Shows call entries under the type "All" and filters them by keyword through the main activity's
 * first search listener slot, separate from the slots the other two tabs use. Matches from
 * recordedContacts are collected in searchPeople and passed to the adapter, and short queries
 * restore realRecordingContacts.
 */
package com.calmeren.call.recorder.ui.main.fragment;

import com.calmeren.call.recorder.data.model.Contacts;
import com.calmeren.call.recorder.ui.main.BaseCallFragment;
import com.calmeren.call.recorder.ui.main.MainActivity;

public class MainFragment extends BaseCallFragment {


    public MainFragment() {

    }

    @Override
    protected void queryListener() {
        getMainActivity().setQueryListener(new MainActivity.querySearch() {
            @Override
            public void Search_name(final String keyword) {
                // Keywords of three or more characters filter the list; isMenu records whether the
                // adapter is showing search results.
                if (keyword.length() > 2) {
                    isMenu =true;
                    searchPeople.clear();
                    // searchedCount goes up once per contact whether or not it matched, so after
                    // the loop it equals recordedContacts.size(). For example, 5 contacts with 2
                    // hits leave searchedCount at 5.
                    searchedCount = 0;
                    for (Contacts phone: recordedContacts){
                        // A number match is added and skips the name test through continue, so
                        // each contact appears at most once.
                        if (phone.getNumber().contains(keyword)){
                            searchPeople.add(phone);
                            searchedCount++;
                            continue;
                        }else if (phone.getName() != null &&phone.getName().toLowerCase().contains(keyword.toLowerCase())){
                            searchPeople.add(phone);
                        }
                        searchedCount++;
                    }
                    recyclerAdapter.setContacts(searchPeople);
                }else {
                    isMenu =false;
                    recyclerAdapter.setContacts(realRecordingContacts);
                }

            }
        });
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected String type() {
        return "All";
    }
}
