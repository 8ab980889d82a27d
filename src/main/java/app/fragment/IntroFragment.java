/*
 * Shows a paged introduction whose images are the drawables introduction_1, introduction_2 and so
 * on, counted at runtime until a number has no resource. The pager holds one extra blank page
 * after the images, and reaching it through a swipe or the next button closes the panels. The
 * bottom area shows a next button for a signed-in user and login or register buttons otherwise,
 * and this is refreshed on every resume. The static helpers let an activity open the tutorial
 * automatically once, and only when at least one page image exists.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.R;
import app.global.CurrentUserViewModel;
import app.global.TextProvider;
import app.injection.ApplicationModule;
import app.panelview.PanelFragment;
import app.topbar.TopBarView;
import app.tracking.TraceableScreen;
import app.view.PageIndicator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.customcomponents.button.FleetButton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class IntroFragment extends BasePanelFragment {
    /**
     * Filled by the component injection in onCreate rather than by the base class.
     */
    @Inject
    protected CurrentUserViewModel currentUserViewModel;

    @Inject
    protected TextProvider textProvider;

    @BindView(R.id.button_next)
    protected FleetButton buttonNext;

    @BindView(R.id.button_login)
    protected FleetButton buttonLogin;

    @BindView(R.id.button_register)
    protected FleetButton buttonRegister;

    @BindView(R.id.container_pages)
    protected ViewPager containerPages;

    @BindView(R.id.indicator_page)
    protected PageIndicator pageIndicator;

    @BindView(R.id.container_login)
    protected View containerLogin;

    /**
     * Last selected real page, updated by the pager listener and read by next().
     */
    private int currentPage;

    private int pageCount;

    /**
     * Drawable ids in page order, so index 0 holds introduction_1.
     */
    private List<Integer> imageResourceIdList = new ArrayList<>();

    public IntroFragment() {
        super(R.layout.fragment_intro);
    }

    /**
     * Opens the tutorial at most once per installation. The flag is saved before navigating, so a
     * later call does nothing even if this navigation fails.
     */
    public static void triggerAutoTutorial(Activity activity, boolean autoStartPerConfig) {
        if (isTutorialAvailable(activity) && autoStartPerConfig) {
            final SharedPreferences sharedPreferences =
                    activity.getSharedPreferences("com.levy.app", Context.MODE_PRIVATE);
            boolean alreadyTriggered = sharedPreferences.getBoolean("tutorial.auto.triggered", false);
            if (!alreadyTriggered) {
                sharedPreferences.edit().putBoolean("tutorial.auto.triggered", true).apply();
                NavController navController =
                        Navigation.findNavController(activity, R.id.nav_host_fragment_panel);
                navController.navigate(R.id.action_basePanelFragment_to_introFragment);
            }
        }
    }

    public static boolean isTutorialAvailable(Context context) {
        int pagesAvailable = getPageCount(context);
        return pagesAvailable > 0;
    }

    /**
     * Probes ids upward from 1 until one is missing. For example, with introduction_1 and
     * introduction_2 present, the probe stops at 3 and returns 2. With none present it returns 0.
     */
    private static int getPageCount(Context context) {
        boolean stopCounting = false;
        int pageNumber = 1;
        do {
            if (getPageResId(context, pageNumber) == 0) {
                stopCounting = true;
            } else {
                pageNumber++;
            }
        } while (!stopCounting);

        return pageNumber-1;
    }

    /**
     * getIdentifier returns 0 when no drawable with that name exists in the app package, which is
     * what ends the count.
     */
    private static int getPageResId(Context context, int pageNumber) {
        return context.getResources().getIdentifier("introduction_" + pageNumber,
                "drawable", context.getPackageName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the tracking calls below and before any use of currentUserViewModel or
        // textProvider.
        ApplicationModule.getComponent().inject(this);

        this.analytics.trackScreen("Intro");
        this.trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.INTRO);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The @BindView fields stay null until this bind. The unbinder is handed to the base
        // class.
        this.setUnbinder(ButterKnife.bind(this, view));

        pageCount = getPageCount(getContext());

        // Appends to a list kept across view recreation. The adapter only reads indexes below
        // pageCount.
        for (int pageNumber = 1; pageNumber <= pageCount; pageNumber++) {
            int imageResourceId = getPageResId(requireContext(), pageNumber);
            imageResourceIdList.add(imageResourceId);
        }
        pageIndicator.setCount(pageCount);

        containerPages.setAdapter(new CustomPagerAdapter());
        containerPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position pageCount is the extra blank page, and selecting it closes the intro
                // instead of moving the indicator.
                if (position >= pageCount) {
                    closePanels();
                    return;
                }
                currentPage = position;
                pageIndicator.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        NavController navController = NavHostFragment.findNavController(this);
        buttonNext.setOnClickListener(view1 -> next());
        // Navigates to login and also posts a close event for the panel.
        buttonLogin.setOnClickListener(view1 -> {
            navController.navigate(R.id.action_introFragment_to_loginFragment);
            new PanelFragment.EventClose(true).post();
        });
        buttonRegister.setOnClickListener(view1 -> {
            // The remote configuration chooses between the in-app short registration and the web
            // registration flow.
            if (remoteConfig
                    .getRemoteConfig().getApp().getShortRegistration())
                navController.navigate(R.id.action_introFragment_to_registrationPersonalDataFragment);
            else
                navController.navigate(IntroFragmentDirections.Companion.actionIntroFragmentToWebFragment(null, WebFragment.Destination.REGISTRATION, null, null, null));
        });

        TopBarView topbar = this.toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN);
        if (topbar != null) {
            topbar.setBarStyle(TopBarView.BarStyle.SECONDARY);
            topbar.setButtonLeft(TopBarView.ButtonType.BACK);
            topbar.setButtonRight(TopBarView.ButtonType.NONE);
            topbar.setLogoEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so signing in elsewhere swaps the login buttons for the next
        // button when the user returns.
        if (currentUserViewModel.getCurrentUser() != null) {
            containerLogin.setVisibility(View.GONE);
            buttonNext.setVisibility(View.VISIBLE);
        } else {
            containerLogin.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.GONE);
        }
    }

    /**
     * From the last real page, say index 2 of 3, this moves to index 3, the blank page, and the
     * listener then closes the panels.
     */
    private void next() {
        if (this.currentPage < pageCount)
            this.containerPages.setCurrentItem(this.currentPage + 1);
        else
            this.closePanels();
    }

    /**
     * Reports one more page than there are images. The final position gets an empty ImageView with
     * no description.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            final ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (position < pageCount) {
                view.setImageResource(imageResourceIdList.get(position));
                view.setContentDescription(requireContext().getString(R.string.introPageImageView));
            }
            collection.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the view that instantiateItem added, which isViewFromObject identifies by
            // reference.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return pageCount + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
