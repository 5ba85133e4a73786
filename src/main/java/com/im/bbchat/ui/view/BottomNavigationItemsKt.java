/*
 * Builds the bottom bar's three tab models, in the order chats, contacts, me, and hands them to
 * the given view in a single setData call. Each model gets a Lottie asset path for its selected
 * and unselected icon, a title read from string resources through the view's context, and the same
 * status bar color.
 */
package com.im.bbchat.ui.view;

import androidx.core.content.ContextCompat;

import com.im.bbc.R;

import java.util.ArrayList;

public final class BottomNavigationItemsKt
{
  public static final void createTabItems(CustomBottomNavigationView navigationView)
  {
    // The order of the add calls fixes each model's position in the list passed to setData.
    ArrayList<BottomNavigationModel> localArrayList = new ArrayList<>();
    BottomNavigationModel bottomNavigationModel = new BottomNavigationModel();
    bottomNavigationModel.setIconSelect("lottie/bottombar/chat1.json");
    bottomNavigationModel.setIconUnSelect("lottie/bottombar/chat2.json");
    bottomNavigationModel.setTitle(navigationView.getContext().getString(R.string.navigation_bar_chats));
    // The color is resolved here with ContextCompat and boxed, so the model holds a ready color
    // int, not a resource id.
    bottomNavigationModel.setStatusBarColor(Integer.valueOf(ContextCompat.getColor(navigationView.getContext(), R.color.color_EEEEEE)));
    localArrayList.add(bottomNavigationModel);
    BottomNavigationModel contactsModel = new BottomNavigationModel();
    contactsModel.setIconSelect("lottie/bottombar/contact1.json");
    contactsModel.setIconUnSelect("lottie/bottombar/contact2.json");
    contactsModel.setTitle(navigationView.getContext().getString(R.string.navigation_bar_contacts));
    contactsModel.setStatusBarColor(Integer.valueOf(ContextCompat.getColor(navigationView.getContext(), R.color.color_EEEEEE)));
    localArrayList.add(contactsModel);
    BottomNavigationModel meModel = new BottomNavigationModel();
    meModel.setIconSelect("lottie/bottombar/me1.json");
    meModel.setIconUnSelect("lottie/bottombar/me2.json");
    meModel.setTitle(navigationView.getContext().getString(R.string.navigation_bar_me));
    meModel.setStatusBarColor(Integer.valueOf(ContextCompat.getColor(navigationView.getContext(), R.color.color_EEEEEE)));
    localArrayList.add(meModel);
    navigationView.setData(localArrayList);
  }
}
