/*
 * Wraps one of many store item views and offers a bind or listener method for each kind of view.
 * The constructor tests the item view against each supported class and stores it in the one
 * matching field, leaving every other view field null. Callers must pair a holder with the bind
 * method for the view it was built with: most methods check their field and do nothing on a
 * mismatch, but some call the view directly and need the matching view to be present or they throw
 * NullPointerException.
 */
package app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.bean.Store.VipInfo;
import com.tormedex.view.PageView.PageState;
import com.tormedex.view.store.BannerView;
import com.tormedex.view.store.BookListView;
import com.tormedex.view.store.BookRowView;
import com.tormedex.view.store.CarouselView;
import com.tormedex.view.store.ChartView;
import com.tormedex.view.store.DetailView;
import com.tormedex.view.store.GridBookView;
import com.tormedex.view.store.GridRowView;
import com.tormedex.view.store.HeaderView;
import com.tormedex.view.store.MoreView;
import com.tormedex.view.store.NamedView;
import com.tormedex.view.store.PhbView;
import com.tormedex.view.store.Pw0View;
import com.tormedex.view.store.Pw1View;
import com.tormedex.view.store.RefreshButtonView;
import com.tormedex.view.store.RefreshView;
import com.tormedex.view.store.RowView;
import com.tormedex.view.store.SigleBooKViewH;
import com.tormedex.view.store.SigleBooKViewV;
import com.tormedex.view.store.SizedGridView;
import com.tormedex.view.store.SortView;
import com.tormedex.view.store.StateView;
import com.tormedex.view.store.SubRowView;
import com.tormedex.view.store.SubTempletView;
import com.tormedex.view.store.TagView;
import com.tormedex.view.store.TitleRowView;
import com.tormedex.view.store.VipView;

import app.reader.presenter.StoreCallback;

import java.util.ArrayList;

public class StoreViewHolder extends RecyclerView.ViewHolder {

    /**
     * At most one of the view fields below is non-null in a given holder, and which one is fixed
     * by the constructor.
     */
    private BannerView bannerView;
    private GridBookView gridView;
    private ChartView chartView;
    private CarouselView carouselView;
    private BookListView bookListView;
    private Pw0View pw0View;
    private Pw1View pw1View;
    private RefreshView refreshView;

    private SubTempletView subTempletView;
    private RowView rowView;

    private GridRowView gridRowView;
    private SortView sortView;

    private MoreView moreView;  //每个栏目标题文字view
    private SigleBooKViewV singleBookVerticalView;

    private SigleBooKViewH singleBookHorizontalView;

    private HeaderView headerView;

    private DetailView detailView;
    private TagView tagView;
    private RefreshButtonView refreshButtonView;

    private StateView stateView;
    private VipView vipView;
    private SubRowView subRowView;
    private SizedGridView sizedGridView;
    /**
     * PhbView instances land in this field and are bound only through bindRankTemplet.
     */
    private PhbView rankView;
    private NamedView namedView;
    private TitleRowView titleRowView;
    private BookRowView bookRowView;

    public StoreViewHolder(View itemView) {
        super(itemView);
        if (itemView != null) {
            // The first matching instanceof wins, so if one listed view class extends another, the
            // subclass must be tested earlier to land in its own field; a view of no listed class
            // leaves every field null and every guarded bind becomes a no-op.
            if (itemView instanceof BannerView) {
                bannerView = (BannerView) itemView;
            } else if (itemView instanceof GridBookView) {
                gridView = (GridBookView) itemView;
            } else if (itemView instanceof ChartView) {
                chartView = (ChartView) itemView;
            } else if (itemView instanceof CarouselView) {
                carouselView = (CarouselView) itemView;
            } else if (itemView instanceof BookListView) {
                bookListView = (BookListView) itemView;
            } else if (itemView instanceof Pw0View) {
                pw0View = (Pw0View) itemView;
            } else if (itemView instanceof Pw1View) {
                pw1View = (Pw1View) itemView;
            } else if (itemView instanceof SubTempletView) {
                subTempletView = (SubTempletView) itemView;
            } else if (itemView instanceof RefreshView) {
                refreshView = (RefreshView) itemView;
            } else if (itemView instanceof RowView) {
                rowView = (RowView) itemView;
            } else if (itemView instanceof GridRowView) {
                gridRowView = (GridRowView) itemView;
            } else if (itemView instanceof SortView) {
                sortView = (SortView) itemView;
            } else if (itemView instanceof MoreView) {
                moreView = (MoreView) itemView;
            } else if (itemView instanceof SigleBooKViewV) {
                singleBookVerticalView = (SigleBooKViewV) itemView;
            } else if (itemView instanceof SigleBooKViewH) {
                singleBookHorizontalView = (SigleBooKViewH) itemView;
            } else if (itemView instanceof DetailView) {
                detailView = (DetailView) itemView;
            } else if (itemView instanceof TagView) {
                tagView = (TagView) itemView;
            } else if (itemView instanceof RefreshButtonView) {
                refreshButtonView = (RefreshButtonView) itemView;
            } else if (itemView instanceof StateView) {
                stateView = (StateView) itemView;
            } else if (itemView instanceof VipView) {
                vipView = (VipView) itemView;
            } else if (itemView instanceof SubRowView) {
                subRowView = (SubRowView) itemView;
            } else if (itemView instanceof SizedGridView) {
                sizedGridView = (SizedGridView) itemView;
            } else if (itemView instanceof PhbView) {
                rankView = (PhbView) itemView;
            } else if (itemView instanceof NamedView) {
                namedView = (NamedView) itemView;
            } else if (itemView instanceof BookRowView) {
                bookRowView = (BookRowView) itemView;
            } else if (itemView instanceof TitleRowView) {
                titleRowView = (TitleRowView) itemView;
            } else if (itemView instanceof HeaderView) {
                headerView = (HeaderView) itemView;
            }
        }
    }


    /**
     * Binds only when the holder wraps a BannerView; like the other guarded binders below, the
     * call does nothing on any other holder.
     */
    public void bindFirstTemplet(TempletInfo templet) {
        if (bannerView != null) {
            bannerView.bind(templet);
        }
    }

    public void bindTagTemplet(TempletInfo templet) {
        if (tagView != null) {
            tagView.bind(templet);
        }
    }

    public void bindSecondTemplet(TempletInfo templet) {
        if (gridView != null) {
            gridView.bind(templet);
        }
    }

    public void bindThirdTemplet(TempletInfo templet) {
        if (chartView != null) {
            chartView.bind(templet);
        }
    }

    public void bindFourthTemplet(TempletInfo templet) {
        if (carouselView != null) {
            carouselView.bind(templet);
        }
    }

    /**
     * BookListView's bind takes the presenter before the item, the reverse of this method's
     * parameters.
     */
    public void bindSubTemplet(SubTempletInfo item, StoreCallback presenter) {
        if (bookListView != null) {
            bookListView.bind(presenter, item);
        }
    }

    public void bindFifthTemplet(TempletInfo templet) {
        if (pw0View != null) {
            pw0View.bind(templet);
        }
    }

    /**
     * showLine is forwarded unchanged; Pw1DelegateAdapter passes its showDivider flag here.
     */
    public void bindTempletFlag(TempletInfo templet, boolean showLine) {
        if (pw1View != null) {
            pw1View.bind(templet, showLine);
        }
    }

    /**
     * Unguarded: the holder must wrap a RefreshButtonView or this throws NullPointerException.
     */
    public void bindRefreshItem(SubTempletInfo item) {
        refreshButtonView.bind(item);
    }

    /**
     * posOfTop is forwarded unchanged to the row view.
     */
    public void bindSubTempletIndex(SubTempletInfo templet, int posOfTop) {
        if (rowView != null) {
            rowView.bind(templet, posOfTop);
        }
    }

    public void bindSubTempletItem(SubTempletInfo item) {
        if (subTempletView != null) {
            subTempletView.bind(item);
        }
    }

    /**
     * Targets RefreshView, a different view from the RefreshButtonView used by bindRefreshItem.
     */
    public void bindSubTempletEntry(SubTempletInfo item) {
        if (refreshView != null) {
            refreshView.bind(item);
        }
    }

    public void bindSixthTemplet(TempletInfo templet) {
        if (gridRowView != null) {
            gridRowView.bind(templet);
        }
    }

    public void bindSeventhTemplet(TempletInfo templet) {
        if (sortView != null) {
            sortView.bind(templet);
        }
    }

    public void bindEighthTemplet(TempletInfo templet) {
        if (headerView != null) {
            headerView.bind(templet);
        }
    }

    public void bindRankTemplet(TempletInfo templet) {
        if (rankView != null) {
            rankView.bind(templet);
        }
    }

    /**
     * Unguarded: needs a MoreView holder and a non-null templet, and only templet.title reaches
     * the view.
     */
    public void bindTextTemplet(TempletInfo templet) {
        moreView.bind(templet.title);
    }

    /**
     * Uses DetailView's own setClickListener, while setRefreshClickListener uses the standard
     * setOnClickListener on the whole button view; both do nothing on other holders.
     */
    public void setMoreClickListener(View.OnClickListener onClickListener) {
        if (detailView != null) {
            detailView.setClickListener(onClickListener);
        }
    }

    public void setRefreshClickListener(View.OnClickListener onClickListener) {
        if (refreshButtonView != null) {
            refreshButtonView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Unguarded: only valid on a DetailView holder; SlideTempletBuilder calls it before
     * setMoreClickListener on the same holder.
     */
    public void bindDetailTemplet(TempletInfo templet) {
        detailView.bind(templet);
    }

    /**
     * Unguarded, like the three row binders below: the presenter is handed to the view before bind
     * runs, and the holder must wrap a SigleBooKViewV.
     */
    public void bindSingleBook(SubTempletInfo item, TempletInfo templet, StoreCallback presenter, boolean isHeading, int type) {
        singleBookVerticalView.setTempletPresenter(presenter);
        singleBookVerticalView.bind(item, templet, isHeading, type);
    }

    /**
     * Needs a TitleRowView holder; item goes before templet here.
     */
    public void bindBookRow(SubTempletInfo item, TempletInfo templet, StoreCallback presenter, int type) {
        titleRowView.setTempletPresenter(presenter);
        titleRowView.bind(item, templet, type);
    }

    /**
     * Passes templet before item, the reverse of this method's parameters; needs a SigleBooKViewH
     * holder.
     */
    public void bindBookRowHorizontal(SubTempletInfo item, TempletInfo templet, StoreCallback presenter, int type) {
        singleBookHorizontalView.setTempletPresenter(presenter);
        singleBookHorizontalView.bind(templet, item, type);
    }

    /**
     * Also passes templet first; needs a BookRowView holder.
     */
    public void bindBookRowVertical(SubTempletInfo item, TempletInfo templet, StoreCallback presenter, int type) {
        bookRowView.setTempletPresenter(presenter);
        bookRowView.bind(templet, item, type);
    }

    /**
     * Unguarded: needs a StateView holder.
     */
    public void setPageState(PageState pageState) {
        stateView.setState(pageState);
    }


    /**
     * On a VipView holder the presenter is set in every case. isrefresh true clears the view
     * whatever templet holds; otherwise only the VipInfo of the first valid channel is bound, and
     * a null templet, an empty or null channel list, a null first channel or a null vipInfo each
     * leave the view as it was. Channels after the first are ignored.
     */
    public void bindVipTemplet(TempletInfo templet, boolean isrefresh, StoreCallback templetPresenter) {
        if (vipView != null) {
            vipView.setTempletPresenter(templetPresenter);
            if (isrefresh) {
                vipView.clear();
            } else if (templet != null) {
                ArrayList<SubTempletInfo> validChannels = templet.getValidChannels();
                if (validChannels != null && validChannels.size() > 0) {
                    SubTempletInfo subTempletInfo = validChannels.get(0);
                    if (subTempletInfo != null) {
                        VipInfo vipInfo = subTempletInfo.vipInfo;
                        if (vipInfo != null) {
                            vipView.bind(vipInfo);
                        }
                    }
                }
            }
        }
    }


    /**
     * type is passed unchanged to the row view.
     */
    public void bindSubTempletRow(SubTempletInfo item, int type) {
        if (subRowView != null) {
            subRowView.bind(item, type);
        }
    }

    /**
     * All four arguments are forwarded unchanged to the grid view.
     */
    public void bindSizedGrid(boolean showFooter, TempletInfo templet, int type, int code) {
        if (sizedGridView != null) {
            sizedGridView.bind(showFooter, templet, type, code);
        }
    }


    /**
     * The title is passed apart from templet, so it need not equal templet.title.
     */
    public void bindNamedTemplet(String title, TempletInfo templet, int type, int code) {
        if (namedView != null) {
            namedView.bind(title, templet, type, code);
        }
    }

}
