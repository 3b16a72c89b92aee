/*
 * Activity that only hosts FragExplorerDetails, placing it in the at_exlorer_details_linear
 * container on creation; all behaviour lives in that fragment.
 */
package com.norlevo.gag8;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norlevo.fragment.FragExplorerDetails;

public class AtExplorerDetails extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_explorer_details);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.at_exlorer_details_linear, new FragExplorerDetails());
        ft.commit();
    }
}
