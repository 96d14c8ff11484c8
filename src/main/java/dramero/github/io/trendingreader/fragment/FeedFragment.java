/*
 * Builds the top-level feed screen: a tab strip bound to a ViewPager whose pages come from a
 * FeedFragmentPagerAdapter, a menu button that opens a popup menu and an add button. The views and
 * adapter are looked up in findView and wired together in initView, so findView must run first.
 * onStart shows the add button only while a Bmob user is logged in. The popup menu leads either to
 * the collection screen or to a color dialog that stores the chosen theme and rebuilds the hosting
 * activity.
 */
package dramero.github.io.trendingreader.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import cn.bmob.v3.BmobUser;

import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.baselib.utils.UserDefaults;
import dramero.github.io.baselib.utils.theme.ColorChooserDialog;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.AddShareActivity;
import dramero.github.io.trendingreader.activity.MyCollectActivity;
import dramero.github.io.trendingreader.adapter.FeedFragmentPagerAdapter;

public class FeedFragment extends BaseFragment {


    private ViewPager viewPager;
    private FeedFragmentPagerAdapter adapter;
    private ImageButton menuButton;
    private ImageButton addButton;
    private TabLayout tabLayout;
    private Handler handler;

    @Override
    protected int getLayout() {
        return R.layout.fragment_feed;
    }

    @Override
    protected void findView() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // Uses the child fragment manager, so the page fragments are nested in this fragment and
        // follow its lifecycle rather than the activity's.
        adapter = new FeedFragmentPagerAdapter(getChildFragmentManager());

        menuButton = (ImageButton) findViewById(R.id.btn_menu);
        addButton = (ImageButton) findViewById(R.id.btn_add);
    }

    @Override
    protected void initData() {
        // Fixed mode gives every tab an equal share of the strip's width instead of letting the
        // strip scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void initView() {
        handler = new Handler(Looper.getMainLooper());

        // The adapter must be set before setupWithViewPager, because the tabs are built from the
        // pager's adapter at that point.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });

    }

    private void add() {
        startActivity(new Intent(getActivity(), AddShareActivity.class));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start rather than once, so the button appears after returning from a
        // login screen without rebuilding the fragment.
        if (BmobUser.getCurrentUser() == null) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    private void toCollect() {
        startActivity(new Intent(getActivity(), MyCollectActivity.class));
    }

    private void showMenu() {
        // Anchored to menuButton with left gravity, so the menu drops from that button's left
        // edge.
        final PopupMenu popupMenu = new PopupMenu(this.getContext(), menuButton, Gravity.LEFT);
        popupMenu.inflate(R.menu.feed_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_collect:
                        toCollect();
                        break;
                    case R.id.menu_change_skin:
                        changeTheme();
                        break;
                }
                // Returning false reports the click as unhandled; ids other than the two listed do
                // nothing.
                return false;
            }
        });
        popupMenu.show();

    }

    private void changeTheme() {
        ColorChooserDialog colorChooserDialog = new ColorChooserDialog();
        colorChooserDialog.setmCallback(new ColorChooserDialog.Callback() {
            @Override
            public void onColorSelection(int twoDigitsColorSelection, int darker, int smallPaint) {
                // The chosen color is saved under "theme" before recreate(), so the rebuilt
                // activity can read the new value.
                UserDefaults.getInstance().setValue("theme", twoDigitsColorSelection);
                getActivity().recreate();
            }
        });
        // The stored "theme" value preselects a color in the dialog, with 1 as the fallback when
        // nothing has been saved.
        colorChooserDialog.show((AppCompatActivity) getActivity(), (int) UserDefaults.getInstance().getValue("theme", 1L));
    }
}
