/*
 * Turns the store's list of templets into the ordered vlayout sub-adapters shown on the page.
 * setTemplets, appendTemplets and markExpired first change the owned list, then rebuild every
 * sub-adapter from it through buildDelegates and pass the result to setAdapters. buildDelegates
 * also keeps references to the page-state and footer adapters it creates. This lets setPageState
 * and refreshFooter update those cells without a rebuild. markBought only changes sub-item data
 * and triggers no refresh itself.
 */
package app.store.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.ThemeUtils;
import com.tormedex.view.PageView.PageState;

import app.reader.presenter.StoreCallback;
import store.templet.FreeAreaBannerDelegate;
import store.templet.FreeAreaBookGridDelegate;
import store.templet.FreeAreaDelegateBuilder;
import store.templet.FreeAreaFourBookDelegate;
import store.templet.ThreeBookDelegateBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 *  书城样式
 */
public class StoreDelegateAdapter extends DelegateAdapter {

    private Context context;
    private StoreCallback callback;
    /**
     * The owned list that every rebuild reads. It is created once in the constructor and changed
     * in place.
     */
    private List<TempletInfo> templets;
    /**
     * Updated only by setTemplets, so it counts the last full replacement and not templets added
     * by appendTemplets.
     */
    private int templetCount = 0;
    /**
     * Points to the footer adapter from the most recent build; it is null until a type 24 templet
     * has been built.
     */
    private ToggleAdapter footerAdapter;
    /**
     * Points to the page-state adapter from the most recent build; it is null until a type 20
     * templet has been built.
     */
    private PageStateAdapter loadingAdapter;
    /**
     * Kept here so a page-state adapter created by a later rebuild starts in the current state.
     */
    public PageState pageState = PageState.Loading;

    public StoreDelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType, Context context, StoreCallback callback) {
        super(layoutManager, hasConsistItemType);
        this.context = context;
        this.callback = callback;
        templets = new ArrayList<>();
    }

    public int getTempletCount() {
        return templetCount;
    }

    /**
     * Copies the caller's entries into the owned list, so later changes to the caller's list do
     * not reach it.
     */
    public void setTemplets(List<TempletInfo> templets) {
        this.templets.clear();
        this.templets.addAll(templets);
        if (this.templets != null) {
            templetCount = this.templets.size();
        }
        List<DelegateAdapter.Adapter> adapters = buildDelegates(this.templets);
        setAdapters(adapters);
        // Only the first sub-adapter is notified, and an empty adapter list skips notification.
        if (adapters != null && adapters.size() > 0) {
            DelegateAdapter.Adapter adapter = adapters.get(0);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void appendTemplets(List<TempletInfo> templets) {
        // Drops every type 20 (page-state) templet before appending, so the loading cell does not
        // stay stuck mid-list. For example, [A, B, Loading] plus [C, Loading] becomes [A, B, C,
        // Loading].
        if (this.templets != null && this.templets.size() > 0) {
            Iterator<TempletInfo> iterator = this.templets.iterator();
            while (iterator.hasNext()) {
                TempletInfo templet = iterator.next();
                if (templet != null && templet.viewType == 20) {
                    iterator.remove();
                }
            }
        }

        this.templets.addAll(templets);
        List<DelegateAdapter.Adapter> adapters = buildDelegates(this.templets);
        setAdapters(adapters);
        if (adapters != null && adapters.size() > 0) {
            DelegateAdapter.Adapter adapter = adapters.get(0);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The state is stored even when no page-state adapter exists yet; buildDelegates applies it to
     * the next one it creates.
     */
    public void setPageState(PageState pageState) {
        this.pageState = pageState;
        if (loadingAdapter != null) {
            loadingAdapter.setPageState(pageState);
            loadingAdapter.notifyDataSetChanged();
        }
    }

    public PageState getPageState() {
        return this.pageState;
    }

    public void refreshFooter() {
        if (footerAdapter != null) {
            // Marks the footer for refresh and notifies it; nothing happens before a type 24
            // templet has been built.
            footerAdapter.setRefresh(true);
            footerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes one pass in list order, so the adapter order follows templet order. A templet can add
     * nothing, one adapter, or several through a builder that appends to the same list. Null
     * templets and unmatched view types add nothing.
     */
    private List<DelegateAdapter.Adapter> buildDelegates(List<TempletInfo> templets) {

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        for (TempletInfo templet : templets) {
            if (templet != null) {
                switch (templet.viewType) {
                    case 3:
                        // Under the theme named "style6", type 3 templets are built with style
                        // code 36, the same as case 36.
                        if (TextUtils.equals(ThemeUtils.getTheme(), "style6")) {
                            adapters.add(new StoreSingleAdapter(templet, callback, 36));
                        } else {
                            adapters.add(new StoreSingleAdapter(templet, callback, 3));
                        }
                        break;
                    case 4:
                        adapters.add(new BookListAdapter(templet, callback));
                        break;
                    case 5:
                        // An empty or null item list adds no grid at all.
                        if (templet.items != null && templet.items.size() > 0) {
                            adapters.add(new GridTempletAdapter(templet, context, callback));
                        }
                        break;
                    case 6:
                        adapters.add(new Type2DelegateAdapter(templet, context));
                        break;
                    case 7:
                        adapters.add(new HeaderAdapter(templet));
                        break;
                    case 8:
                        // A fresh builder per templet keeps each builder's stored sub-item list
                        // tied to that one templet.
                        SectionAdapterBuilder sectionAdapterBuilder = new SectionAdapterBuilder(context, callback);
                        sectionAdapterBuilder.addAdapters(adapters, templet.items);
                        break;
                    case 9:
                        StoreSectionBuilder storeSectionBuilder = new StoreSectionBuilder(context, callback);
                        storeSectionBuilder.buildSections(adapters, templet);
                        break;
                    case 10:
                        TempletBuilder5 templetBuilder5 = new TempletBuilder5(context, callback);
                        templetBuilder5.buildItems(adapters, templet);
                        break;
                    case 11:
                        TempletBuilder6 templetBuilder6 = new TempletBuilder6(context, callback);
                        templetBuilder6.buildItems(adapters, templet);
                        break;
                    case 12:
                        SlideTempletBuilder slideTempletBuilder = new SlideTempletBuilder(context, callback);
                        slideTempletBuilder.buildItems(adapters, templet);
                        break;
                    case 13:
                        TempletBuilder8 templetBuilder8 = new TempletBuilder8(context, callback);
                        templetBuilder8.buildItems(adapters, templet);
                        break;
                    case 14:
                        adapters.add(new TitleAdapter(templet));
                        break;
                    case 15:
                        adapters.add(new Pw1DelegateAdapter(templet, context, false));
                        break;
                    case 16:
                        adapters.add(new Pw1DelegateAdapter(templet, context, true));
                        break;
                    case 17:
                        adapters.add(new StyleAdapter(templet, callback));
                        break;
                    case 18:
                        adapters.add(new BannerAdapter(templet, callback));
                        break;
                    case 19:
                        adapters.add(new RankAdapter(templet, callback));
                        break;
                    case 20:
                        // This reference is overwritten on each type 20 templet, so with several,
                        // only the last is tracked.
                        loadingAdapter = new PageStateAdapter(templet, context);
                        loadingAdapter.setPageState(pageState);
                        adapters.add(loadingAdapter);
                        break;
                    case 21:
                        adapters.add(new ActionAdapter(templet, context, callback));
                        break;
                    case 24:
                        // Likewise, only the last type 24 templet's adapter is kept for
                        // refreshFooter.
                        footerAdapter = new ToggleAdapter(context, templet, callback);
                        adapters.add(footerAdapter);
                        break;
                    case 25:
                        adapters.add(new TwoItemTempletAdapter(context, templet, callback));
                        break;
                    case 26:
                        adapters.add(new SortAdapter(templet, callback));
                        break;
                    case 31:
                        TempletBuilder12 templetBuilder12 = new TempletBuilder12(context, callback);
                        templetBuilder12.buildItems(adapters, templet);
                        break;
                    case 32:
                        TempletBuilder13 templetBuilder13 = new TempletBuilder13(context, callback);
                        templetBuilder13.buildItems(adapters, templet);
                        break;
                    case 33:
                        TempletBuilder14 templetBuilder14 = new TempletBuilder14(context, callback);
                        templetBuilder14.buildItems(adapters, templet);
                        break;
                    case 34:
                        TempletBuilder15 templetBuilder15 = new TempletBuilder15(context, callback);
                        templetBuilder15.buildItems(adapters, templet);
                        break;
                    case 35:
                        TempletBuilder16 templetBuilder16 = new TempletBuilder16(context, callback);
                        templetBuilder16.buildItems(adapters, templet);
                        break;
                    case 36:
                        adapters.add(new StoreSingleAdapter(templet, callback, 36));
                        break;
                    case 37:
                        FreeAreaDelegateBuilder freeAreaDelegateBuilder = new FreeAreaDelegateBuilder(context, callback);
                        freeAreaDelegateBuilder.buildDelegates(adapters, templet);
                        break;
                    case 38:
                        ThreeBookDelegateBuilder threeBookDelegateBuilder = new ThreeBookDelegateBuilder(context, callback);
                        threeBookDelegateBuilder.buildDelegates(adapters, templet);
                        break;
                    case 39:
                        adapters.add(new FreeAreaBannerDelegate(context, templet, callback));
                        break;
                    case 40:
                        adapters.add(new FreeAreaFourBookDelegate(context, callback, templet));
                        break;
                    case 41:
                        adapters.add(new FreeAreaBookGridDelegate(context, callback, templet, 0, false, 6));
                        break;

                }
            }
        }
        return adapters;
    }

    /**
     * Removes every type 17 templet, relabels every action in type 19 templets as expired with
     * type "0", and then rebuilds all sub-adapters.
     */
    public void markExpired(String actionId) {
        if (templets != null && templets.size() > 0) {
            for (int i = 0; i < templets.size(); i++) {
                TempletInfo item = templets.get(i);
                if (item != null && item.viewType == 17) {
                    // Stepping i back after removal re-checks the entry that shifted into slot i.
                    // For example, with [17, 17, 19], removing index 0 leaves i at 0 after the
                    // increment, so the second 17 is also removed.
                    templets.remove(i--);
                }
            }

            if (templets != null && templets.size() > 0) {
                for (int i = 0; i < templets.size(); i++) {
                    TempletInfo item = templets.get(i);
                    if (item != null && item.viewType == 19) {
                        for (SubTempletInfo info : item.items) {
                            if (info != null && info.action != null) {
                                info.action.type = "0";
                                info.action.title = "已过期";
                            }
                        }
                    }
                }
            }

            // Rebuilds from the edited list so removed templets disappear and the relabelled
            // actions are bound again.
            List<DelegateAdapter.Adapter> adapters = buildDelegates(templets);
            setAdapters(adapters);
            if (adapters != null && adapters.size() > 0) {
                // One adapter's notify refreshes the whole list.
                for (DelegateAdapter.Adapter adapter : adapters) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

            }
        }

    }

    /**
     * Matches by id across every type 19 templet, not just the first hit. Each match gets has_got
     * incremented and its action switched to type "4" with the read label. No adapter is rebuilt
     * or notified here.
     */
    public void markBought(SubTempletInfo subTemplet) {
        if (templets != null && templets.size() > 0) {
            for (TempletInfo templet : templets) {
                if (templet != null && templet.viewType == 19) {
                    for (SubTempletInfo info : templet.items) {
                        if (info != null && info.action != null) {
                            if (info.id.equals(subTemplet.id)) {
                                info.has_got++;
                                info.action.type = "4";
                                info.action.title = "去阅读";

                            }
                        }
                    }
                }
            }
        }
    }
}
