/*
 * Supplies a two-page pager whose pages are explorer fragments: one is created with the genre mode
 * constant and the other with the tag mode constant.
 */
package com.norlevo.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norlevo.constants.Constants;
import com.norlevo.fragment.FragExplorer;

public class FragCatePagerAdapter extends FragmentPagerAdapter{

    Context ctxt = null;

    public FragCatePagerAdapter(Context ctxt, FragmentManager mgr) {
        super(mgr);
        this.ctxt = ctxt;
    }

    @Override
    public int getCount() {
        return(2);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 builds the genre explorer. Any other position builds the tag explorer, which
        // with a count of two means only position 1.
        if(position==0) {
            return FragExplorer.newInstance(Constants.BY_GENRE);
        }else{
            return FragExplorer.newInstance(Constants.BY_TAG);
        }
    }

    @Override
    public String getPageTitle(int position) {
        return "Hello";
    }
}
