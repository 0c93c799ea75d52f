/*
 * Supplies the two tabs of a file screen. Position 0 is a FileListFragment in browse mode titled
 * "Browse", and position 1 is one in recent mode titled "Recent". getCount fixes the tab count at
 * 2.
 */
package com.valmeza.android.storepulse.project.file.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valmeza.android.storepulse.project.file.fragment.FileListFragment;

public class FileTabsPagerAdapter extends FragmentPagerAdapter {

	@Override
	public Fragment getItem(int position) {
		switch (position){
			case 0 : return FileListFragment.newInstance(FileListFragment.TYPE_BROWSE);
			case 1 : return FileListFragment.newInstance(FileListFragment.TYPE_RECENT);
		}
		return null;
	}

	@Override
	public int getCount() {
		return 2;
	}

	public FileTabsPagerAdapter(FragmentManager fragmentManager){
		super(fragmentManager);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position){
			case 0 : return "Browse";
			case 1 : return "Recent";
		}
		return null;
	}
}
