/*
 * Fragment factory that passes creation to the default FragmentFactory and returns that fragment
 * for the class name unchanged.
 */
package com.im.bbchat.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

public final class BaseFragmentFactory extends FragmentFactory {


    @Override
    public Fragment instantiate(ClassLoader classLoader, String className) {
        Fragment fragment = super.instantiate(classLoader, className);
        return fragment;
    }

}
