/*
 * Tracks which fragment currently backs each page position of a state pager adapter.
 * instantiateItem records whatever fragment the superclass returns, and destroyItem removes the
 * entry before the superclass tears the page down, so the map lists only pages that are alive.
 */
package com.valvorix.video.framework;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import timber.log.Timber;

public abstract class BaseFragmentStatePagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    protected SparseArray<T> mRegisteredFragments = new SparseArray<T>();

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Timber.d("instantiate item %s, container %s", position, container);
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The cast is unchecked under erasure, so a fragment of another type fails with a
        // ClassCastException only where a caller uses it as T.
        mRegisteredFragments.put(position, (T) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.mRegisteredFragments.remove(position);
        Timber.d("destroy item %s", position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null hands the fragment manager no saved page state to restore.
        return null;
    }

    public T getRegisteredFragment(int position) {
        // keys are pager positions, so a missing one simply yields null
        return mRegisteredFragments.get(position);
    }

    public SparseArray<T> getRegisteredFragments() {
        return mRegisteredFragments;
    }
}
