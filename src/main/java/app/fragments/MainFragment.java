/*
 * Builds the main screen: it applies the stored color theme, inflates a layout with a toolbar, a
 * tab strip and a view pager, and links tabs and pages in both directions. Settings are fetched in
 * onCreate and read later, in onViewCreated to open the saved page and in onPause to store the
 * current one, so they rely on the fragment lifecycle running onCreate first. Leaving a tab
 * finishes whichever action mode is held in the static fields.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.music.player.audioplayer.equalizer.CustomClass.CustomViewPager1;
import com.music.player.audioplayer.equalizer.R;

import app.equalizer.util.AppPreferences;
import app.equalizer.util.FontApplier;
import app.equalizer.util.MainPagerAdapter;

/**
 * Hosts the tabbed pager. The pager and both action modes are static, so they belong to the class
 * rather than to one instance, and the last created view replaces them.
 * A resumed view takes the pager back, so the screen in front drives its own.
 */
public class MainFragment extends Fragment {
    /**
     * Set in onCreateView and set again in onResume from this instance's root view; the listeners
     * and onPause read it through the class.
     */
    public static CustomViewPager1 pager;
    /**
     * Set outside this class; onTabUnselected only reads and finishes them.
     */
    public static ActionMode actionMode, fallbackActionMode;
    public View rootView;
    /**
     * Gets the child fragment manager, so the page fragments are owned by this fragment rather
     * than the activity.
     */
    public MainPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    /**
     * Null until onCreate runs; onViewCreated and onPause depend on it being set by then.
     */
    public AppPreferences settings;
    public Context context;

    @Override
    public void onResume() {
        super.onResume();
        // Searches this instance's own layout, so the shared field points at the pager of the
        // fragment now in front.
        pager = rootView.findViewById(R.id.viewpager);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after onResume, so the pager is set. It records the page shown when the screen is
        // left, when tab restoring is enabled.
        if (settings.shouldRestoreTab())
            settings.saveCurrentTab(pager.getCurrentItem());
    }

    @SuppressLint("CutPasteId")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireContext();

        // The stored name picks one of the styles below; a name that matches no case leaves the
        // theme as it is.
        String theme = AppPreferences.getString(requireContext(), "theme");

        switch (theme) {
                case "Theme1":
                    // Passing true forces the style's values to override attributes already in the
                    // context's theme, and it happens before inflation so the new views are built
                    // with them.
                    context.getTheme().applyStyle(R.style.Theme1, true);
                    break;
                case "Theme2":
                    context.getTheme().applyStyle(R.style.Theme2, true);
                    break;
                case "Theme3":
                    context.getTheme().applyStyle(R.style.Theme3, true);
                    break;
                case "Theme4":
                    context.getTheme().applyStyle(R.style.Theme4, true);
                    break;
                case "Theme5":
                    context.getTheme().applyStyle(R.style.Theme5, true);
                    break;
                case "Theme6":
                    context.getTheme().applyStyle(R.style.Theme6, true);
                    break;
                case "Theme7":
                    context.getTheme().applyStyle(R.style.Theme7, true);
                    break;
                case "Theme8":
                    context.getTheme().applyStyle(R.style.Theme8, true);
                    break;
                case "Theme9":
                    context.getTheme().applyStyle(R.style.Theme9, true);
                    break;
                case "Theme10":
                    context.getTheme().applyStyle(R.style.Theme10, true);
                    break;
                case "Theme11":
                    context.getTheme().applyStyle(R.style.Theme11, true);
                    break;
                case "Theme12":
                    requireContext().getTheme().applyStyle(R.style.Theme12, true);
                    break;
                case "Theme13":
                    requireContext().getTheme().applyStyle(R.style.Theme13, true);
                    break;
                case "Theme14":
                    requireContext().getTheme().applyStyle(R.style.Theme14, true);
                    break;
                case "Theme15":
                    requireContext().getTheme().applyStyle(R.style.Theme15, true);
                    break;
                case "Theme16":
                    requireContext().getTheme().applyStyle(R.style.Theme16, true);
                    break;
                case "Theme17":
                    requireContext().getTheme().applyStyle(R.style.Theme17, true);
                    break;
            }

        rootView = inflater.inflate(R.layout.layout_main_fragment, container, false);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
//ToolbarTitle
        TextView textViewToolbarTitle = toolbar.findViewById(R.id.toolbar_title);

        // Set before the toolbar becomes the support action bar, which then shows this title.
        toolbar.setTitle("MusicPlayer");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The action bar is non-null here because the toolbar was just installed; the drawer icon
        // replaces the default up arrow.
        ab.setHomeAsUpIndicator(R.drawable.ic_drawer);
        ab.setDisplayHomeAsUpEnabled(true);

        pager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tabs);

        // Is given the number of tabs declared in the layout's tab strip.
        pagerAdapter = new MainPagerAdapter(getActivity(), getChildFragmentManager(), tabLayout.getTabCount());

        pager.setAdapter(pagerAdapter);
        // Runs after the adapter is attached to the pager.
        pagerAdapter.refresh();

        // Swiping the pager moves the tab selection; the tab listener below does the reverse, so
        // the two stay in step.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab p1) {
                pager.setCurrentItem(p1.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab p1) {
                // Leaving a tab ends whichever selection mode is active
                ActionMode _mode = null;

                // Only one mode is finished; actionMode wins when both are set.
                if (actionMode != null)
                    _mode = actionMode;
                else if (fallbackActionMode != null)
                    _mode = fallbackActionMode;

                if (_mode != null)
                    _mode.finish();
            }

            // Selecting the tab already shown does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab p1) {

            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Runs after onCreateView returned, so getView() gives rootView and the font reaches every
        // text view in the tree.
        FontApplier fontApplier = new FontApplier(requireContext().getAssets(), "Comfortaa-Light.ttf");
        fontApplier.applyTo((ViewGroup) getView());

        // Opens the page stored by onPause; the pager was set in onCreateView just before.
        pager.setCurrentItem(settings.getSavedTab());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Only delegates; this fragment adds no menu changes.
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched here so the preferences exist before any view callback reads them.
        settings = AppPreferences.getInstance(getActivity());
    }


}
