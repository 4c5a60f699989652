/*
 * Holds typed references to the views of the drawer screen layout, so callers reach each widget
 * without searching the tree themselves. Callers start with one of the inflate overloads, which
 * inflate the layout and pass its root to bind, or they call bind directly on a root that is
 * already inflated. bind looks up each required view by ID in a fixed order and wraps the header
 * and the three card subtrees in their own binding classes. It then hands everything to the
 * private constructor, and if any required view is absent it stops at that view and throws with
 * the resource name of the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.alvira.datingapp.widgets.FloatingActionMenu;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The binding does not change after construction: every field is final and set once, so it
 * describes the view tree as it was when bind ran.
 */
public final class DrawerScreenBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; it is the same DrawerLayout object that
     * drawerLayout holds, because bind passes one cast reference for both constructor arguments.
     */
    private final DrawerLayout rootLayout;

    public final View headerView;
    public final LinearLayout sheetLayout;
    public final BottomNavigationView bottomNav;
    /**
     * Public alias of the root: the same DrawerLayout instance as rootLayout, not a separate child
     * view.
     */
    public final DrawerLayout drawerLayout;
    public final FloatingActionMenu fabMenu;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    /**
     * Nested binding built by HeaderBinding.bind over the view found at the drawerHeader ID, so
     * the header's own children are reached through this object rather than through fields here.
     */
    public final HeaderBinding headerBinding;
    public final ImageView avatarImage;
    public final ImageView coverImage;
    /**
     * Filled from the constructor's bottomBar parameter, which bind takes from the drawerBottomBar
     * ID; it is looked up separately from bottomNav, which comes from drawerBottomNav.
     */
    public final BottomNavigationView actMainNavigation;
    public final NavigationView navigationView;
    public final FrameLayout frameContainer;
    public final View overlayView;
    public final View separatorView;
    public final View shadowView;
    public final View badgeView;
    public final TabLayout tabLayout;
    public final RecyclerView recyclerView;
    public final FrameLayout pageFrame;
    /**
     * cardOne, cardTwo and cardThree wrap the subtrees found at drawerCardOne, drawerCardTwo and
     * drawerCardThree respectively, each bound with CardBinding.bind.
     */
    public final CardBinding cardOne;
    public final CardBinding cardTwo;
    public final CardBinding cardThree;
    public final ImageView logoImage;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final LinearLayout footerLayout;
    public final ConstraintLayout constraintLayout;
    public final View emptyView;
    public final ViewPager2 viewPager;
    /**
     * Unlike every other field, this one is not a constructor parameter and is not checked by
     * bind; it is looked up in the constructor and stays null when no view under the root carries
     * the actMainHistoryContainer ID.
     */
    public final View actMainHistoryContainer;

    /**
     * Only reachable through bind; the long argument list is positional, so the argument order in
     * bind's final call must match this parameter order exactly, including rootLayout and
     * drawerLayout receiving the same object.
     */
    private DrawerScreenBinding(DrawerLayout rootLayout, View headerView, LinearLayout sheetLayout, BottomNavigationView bottomNav, DrawerLayout drawerLayout, FloatingActionMenu fabMenu, LinearLayout leftPanel, LinearLayout rightPanel, HeaderBinding headerBinding, ImageView avatarImage, ImageView coverImage, BottomNavigationView bottomBar, NavigationView navigationView, FrameLayout frameContainer, View overlayView, View separatorView, View shadowView, View badgeView, TabLayout tabLayout, RecyclerView recyclerView, FrameLayout pageFrame, CardBinding cardOne, CardBinding cardTwo, CardBinding cardThree, ImageView logoImage, TextView titleText, Toolbar toolbar, LinearLayout footerLayout, ConstraintLayout constraintLayout, View emptyView, ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.sheetLayout = sheetLayout;
        this.bottomNav = bottomNav;
        this.drawerLayout = drawerLayout;
        this.fabMenu = fabMenu;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.headerBinding = headerBinding;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.actMainNavigation = bottomBar;
        this.navigationView = navigationView;
        this.frameContainer = frameContainer;
        this.overlayView = overlayView;
        this.separatorView = separatorView;
        this.shadowView = shadowView;
        this.badgeView = badgeView;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.pageFrame = pageFrame;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.footerLayout = footerLayout;
        this.constraintLayout = constraintLayout;
        this.emptyView = emptyView;
        this.viewPager = viewPager;
        // findChildViewById returns null rather than throwing when the ID is absent, which is what
        // makes this view optional while the others are required.
        this.actMainHistoryContainer = ViewBindings.findChildViewById(rootLayout, ResourceIds.actMainHistoryContainer);
    }

    /**
     * Narrows the ViewBinding return type to DrawerLayout, so callers need no cast.
     */
    @Override
    public DrawerLayout getRoot() {
        return rootLayout;
    }

    /**
     * Convenience overload for a screen with no parent: it is equivalent to inflate(inflater,
     * null, false), so the returned root is detached and is inflated without parent layout
     * parameters.
     */
    public static DrawerScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view; with a non-null parent the
        // inflater still uses it to build matching layout parameters for the root.
        View root = inflater.inflate(LayoutIds2.drawerScreen, parent, false);
        // When attachToParent is true the parent must be non-null, otherwise addView throws a
        // NullPointerException; the view is attached before bind runs, so a bind failure still
        // leaves it added to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the returned root whether or not it was attached, so both overloads share
        // the same required-view checks.
        return bind(root);
    }

    /**
     * Checks the required IDs one at a time in a nested chain: each lookup runs only if all
     * earlier ones succeeded, so at most one missing view is reported per call and the later
     * lookups are skipped.
     */
    public static DrawerScreenBinding bind(View rootView) {
        // viewId always holds the ID of the lookup in progress; when a lookup returns null,
        // control falls out of the nested ifs with this variable still naming that view, which the
        // error message at the end relies on.
        int viewId = ResourceIds.drawerHeaderView;
        View drawerContent = ViewBindings.findChildViewById(rootView, viewId);
        if (drawerContent != null) {
            viewId = ResourceIds.drawerSheetLayout;
            LinearLayout sheet = ViewBindings.findChildViewById(rootView, viewId);
            if (sheet != null) {
                viewId = ResourceIds.drawerBottomNav;
                BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, viewId);
                if (bottomNavigation != null) {
                    // The root is cast only after the first three views were found; a root that is
                    // not a DrawerLayout fails here with ClassCastException instead of the
                    // missing-view exception.
                    DrawerLayout layout = (DrawerLayout)rootView;
                    viewId = ResourceIds.drawerFabMenu;
                    FloatingActionMenu floatingActionMenu = ViewBindings.findChildViewById(rootView, viewId);
                    if (floatingActionMenu != null) {
                        viewId = ResourceIds.drawerLeftPanel;
                        LinearLayout leftContentPanel = ViewBindings.findChildViewById(rootView, viewId);
                        if (leftContentPanel != null) {
                            viewId = ResourceIds.drawerRightPanel;
                            LinearLayout rightContentPanel = ViewBindings.findChildViewById(rootView, viewId);
                            if (rightContentPanel != null) {
                                viewId = ResourceIds.drawerHeader;
                                View headerState = ViewBindings.findChildViewById(rootView, viewId);
                                if (headerState != null) {
                                    // HeaderBinding.bind runs before the remaining lookups, so
                                    // anything it throws leaves bind before the rest of the tree
                                    // is checked.
                                    HeaderBinding headerBinding = HeaderBinding.bind(headerState);
                                    viewId = ResourceIds.drawerAvatarImage;
                                    // Despite its local name, this view fills the avatarImage
                                    // field; the logoImage field is filled later from headerLogo,
                                    // so the locals and fields here do not match by name.
                                    ImageView logoImage = ViewBindings.findChildViewById(rootView, viewId);
                                    if (logoImage != null) {
                                        viewId = ResourceIds.drawerCoverImage;
                                        ImageView backgroundImage = ViewBindings.findChildViewById(rootView, viewId);
                                        if (backgroundImage != null) {
                                            viewId = ResourceIds.drawerBottomBar;
                                            // The local names from here on do not describe the
                                            // fields they feed: backgroundOverlay becomes
                                            // actMainNavigation, headerBackground becomes
                                            // navigationView, placeholderView becomes
                                            // frameContainer, emptyIllustration becomes
                                            // overlayView, emptyStateRoot becomes separatorView,
                                            // headerRoot becomes shadowView and headerIllustration
                                            // becomes badgeView.
                                            BottomNavigationView backgroundOverlay = ViewBindings.findChildViewById(rootView, viewId);
                                            if (backgroundOverlay != null) {
                                                viewId = ResourceIds.drawerNavigationView;
                                                NavigationView headerBackground = ViewBindings.findChildViewById(rootView, viewId);
                                                if (headerBackground != null) {
                                                    viewId = ResourceIds.drawerFrameContainer;
                                                    FrameLayout placeholderView = ViewBindings.findChildViewById(rootView, viewId);
                                                    if (placeholderView != null) {
                                                        viewId = ResourceIds.drawerOverlayView;
                                                        View emptyIllustration = ViewBindings.findChildViewById(rootView, viewId);
                                                        if (emptyIllustration != null) {
                                                            viewId = ResourceIds.drawerSeparatorView;
                                                            View emptyStateRoot = ViewBindings.findChildViewById(rootView, viewId);
                                                            if (emptyStateRoot != null) {
                                                                viewId = ResourceIds.drawerShadowView;
                                                                View headerRoot = ViewBindings.findChildViewById(rootView, viewId);
                                                                if (headerRoot != null) {
                                                                    viewId = ResourceIds.drawerBadgeView;
                                                                    View headerIllustration = ViewBindings.findChildViewById(rootView, viewId);
                                                                    if (headerIllustration != null) {
                                                                        viewId = ResourceIds.drawerTabLayout;
                                                                        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                                        if (tabLayout != null) {
                                                                            viewId = ResourceIds.drawerRecyclerView;
                                                                            RecyclerView feedRecycler = ViewBindings.findChildViewById(rootView, viewId);
                                                                            if (feedRecycler != null) {
                                                                                viewId = ResourceIds.drawerPageFrame;
                                                                                // emptyContainer feeds pageFrame; feedHeader,
                                                                                // feedContent and feedFooter are the raw card roots
                                                                                // whose bindings become cardOne, cardTwo and
                                                                                // cardThree.
                                                                                FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, viewId);
                                                                                if (emptyContainer != null) {
                                                                                    viewId = ResourceIds.drawerCardOne;
                                                                                    View feedHeader = ViewBindings.findChildViewById(rootView, viewId);
                                                                                    if (feedHeader != null) {
                                                                                        // Each card root is wrapped by CardBinding.bind as
                                                                                        // soon as it is found, before the next card is
                                                                                        // looked up.
                                                                                        CardBinding navigationHeader = CardBinding.bind(feedHeader);
                                                                                        viewId = ResourceIds.drawerCardTwo;
                                                                                        View feedContent = ViewBindings.findChildViewById(rootView, viewId);
                                                                                        if (feedContent != null) {
                                                                                            CardBinding feedSection = CardBinding.bind(feedContent);
                                                                                            viewId = ResourceIds.drawerCardThree;
                                                                                            View feedFooter = ViewBindings.findChildViewById(rootView, viewId);
                                                                                            if (feedFooter != null) {
                                                                                                CardBinding feedFooterSection = CardBinding.bind(feedFooter);
                                                                                                viewId = ResourceIds.drawerLogoImage;
                                                                                                ImageView headerLogo = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                if (headerLogo != null) {
                                                                                                    viewId = ResourceIds.drawerTitleText;
                                                                                                    TextView toolbarTitle = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                    if (toolbarTitle != null) {
                                                                                                        viewId = ResourceIds.drawerToolbar;
                                                                                                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                        if (toolbar != null) {
                                                                                                            viewId = ResourceIds.drawerFooterLayout;
                                                                                                            // footerLinks becomes footerLayout, screenRoot
                                                                                                            // becomes constraintLayout, pageIndicator becomes
                                                                                                            // emptyView and pagerView becomes viewPager;
                                                                                                            // screenRoot is a descendant found by ID, not the
                                                                                                            // DrawerLayout root.
                                                                                                            LinearLayout footerLinks = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                            if (footerLinks != null) {
                                                                                                                viewId = ResourceIds.drawerConstraintLayout;
                                                                                                                ConstraintLayout screenRoot = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                if (screenRoot != null) {
                                                                                                                    viewId = ResourceIds.drawerEmptyView;
                                                                                                                    View pageIndicator = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                    if (pageIndicator != null) {
                                                                                                                        viewId = ResourceIds.drawerViewPager;
                                                                                                                        ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                        if (pagerView != null) {
                                                                                                                            // Reached only when every required lookup returned
                                                                                                                            // non-null; layout appears twice because the root
                                                                                                                            // serves as both rootLayout and drawerLayout.
                                                                                                                            return new DrawerScreenBinding(layout, drawerContent, sheet, bottomNavigation, layout, floatingActionMenu, leftContentPanel, rightContentPanel, headerBinding, logoImage, backgroundImage, backgroundOverlay, headerBackground, placeholderView, emptyIllustration, emptyStateRoot, headerRoot, headerIllustration, tabLayout, feedRecycler, emptyContainer, navigationHeader, feedSection, feedFooterSection, headerLogo, toolbarTitle, toolbar, footerLinks, screenRoot, pageIndicator, pagerView);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only after some lookup failed. For example, if the drawerSheetLayout lookup returns
        // null, viewId still holds drawerSheetLayout, and getResourceName turns it into the full
        // package:type/entry name for the message; an ID unknown to the resources would instead
        // throw Resources.NotFoundException here.
        String missingId = rootView.getResources().getResourceName(viewId);
        // A missing required view is reported as an unchecked NullPointerException, and no partial
        // binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
