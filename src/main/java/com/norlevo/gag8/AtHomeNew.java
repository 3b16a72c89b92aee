/*
 * Activity that sets up the ad banner through initAdmodWithID, then places FragHomeNew in its
 * at_home_new_linear container.
 */
package com.norlevo.gag8;

import android.os.Bundle;

import com.norlevo.fragment.FragHomeNew;

public class AtHomeNew extends BaseAt {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.at_home_new);

	initAdmodWithID();

	getSupportFragmentManager().beginTransaction()
		.replace(R.id.at_home_new_linear, new FragHomeNew())
		.commit();
    }
}
