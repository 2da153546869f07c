/*
 * Shows the user's collected chat records in a list that can be pulled from both ends, fed by a
 * presenter that loads pages and answers through the ChatView callbacks. onCreateView binds the
 * views, creates the presenter, sets up refreshing and asks for the first page. The presenter then
 * calls back initListView, refreshAll, loadMore or loadError. mChatBeanList mirrors the adapter's
 * rows, so the click, share and delete handlers can map a position to a ChatInfo. Deleting rows
 * can start a silent next-page load, and isPollingMode marks it so that an empty page shows no
 * toast.
 */
package com.brarilin.tourism.business.collection.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarilin.framework.base.BaseFragment;
import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.collection.data.model.ChatEntity;
import com.brarilin.tourism.business.collection.presentation.CollectionPresenter;
import com.brarilin.tourism.business.collection.presentation.adapter.ChatAdapter;
import com.brarilin.tourism.business.collection.presentation.impl.CollectionPresenterImpl;
import com.brarilin.tourism.business.collection.view.activity.ChatDetailActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.test.RefreshDirection;
import com.test.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment implements CollectionPresenter.ChatView {


    public SlideRecyclerListView mChatRlv;
    public SwipeRefreshView mChatSrv;
    public LinearLayout mBlankLayout;

    public Unbinder unbinder;

    public CollectionPresenter.Presenter mPresenter;

    public ChatAdapter mAdapter;

    /**
     * Indexed like the adapter's rows. Each callback that replaces or extends the adapter data
     * updates this list too, or handlers would act on the wrong entry.
     */
    public List<ChatEntity.ChatInfo> mChatBeanList = new ArrayList<ChatEntity.ChatInfo>();

    /**
     * True while a next-page load was started by a delete rather than by the user. Only a bottom
     * pull by the user resets it.
     */
    public boolean isPollingMode = false;

    /**
     * 长按事件监听
     */
    public ChatAdapter.ItemLongClickListener mItemLongClickListener = new ChatAdapter.ItemLongClickListener() {
        @Override
        public void itemLongClick(final int position) {
            final CommonSelectDialog dialog = new CommonSelectDialog(getActivity());
            dialog.setText(getText(R.string.collection_cancel_tip) + "", getText(R.string.canlcle) + "");
            dialog.setOnClickListener(new CommonSelectDialog.ClickListener() {
                @Override
                public void onTop() {
                    // The message id is read before either removal, because afterwards the
                    // position points at the next row or past the end.
                    mPresenter.updateChats(mChatBeanList.get(position).getMessageId());
                    mAdapter.removeItem(position);
                    mChatBeanList.remove(position);

                    EventTracker.trackEvent(getContext(), "A_pcenter_scj_chatlog_delete", "");
                    //列表少于10条时静默加载下一页
                    if (mAdapter.getItemCount() < 10 && mAdapter.getItemCount() > 1) {
                        isPollingMode = true;
                        mPresenter.loadChats(2);
                    }
                    // When the list becomes empty, the blank layout replaces the refresh view.
                    if (mAdapter.getItemCount() < 1) {
                        mBlankLayout.setVisibility(View.VISIBLE);
                        mChatSrv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBottom() {

                }
            });
            dialog.show();
        }
    };

    /**
     * 单击事件监听
     */
    public ChatAdapter.ItemClickListener mItemClickListener = new ChatAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            EventTracker.trackEvent(getContext(), "A_pcenter_scj_chatlog_see", "");
            Bundle bundle = new Bundle();
            // The whole ChatInfo goes to ChatDetailActivity under the key chatInfo, so it must be
            // Serializable.
            bundle.putSerializable("chatInfo", mChatBeanList.get(position));
            goActivity(ChatDetailActivity.class, bundle, false);
        }
    };

    /**
     * 分享事件监听
     */
    public ChatAdapter.ItemShareClickListener mItemShareClickListener = new ChatAdapter.ItemShareClickListener() {
        @Override
        public void itemShareClick(int position) {
            EventTracker.trackEvent(getContext(), "A_pcenter_scj_chatlog_share", "");
            mPresenter.shareChat(mChatBeanList.get(position).getId());
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_collection_chat, null);
        // Binding has to come before initView and the first load, because both touch the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);

        mPresenter = new CollectionPresenterImpl(this);
        initView();
        // Argument 0 requests the first load. The refresh listener passes 1 for a top pull and 2
        // for a bottom pull.
        mPresenter.loadChats(0);
        return rootView;
    }

    @Override
    public void setPresenter(CollectionPresenter.Presenter presenter) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it is called twice, so this needs exactly one onDestroyView for each
        // onCreateView.
        unbinder.unbind();

        mPresenter.destroy();
    }


    @Override
    public void initView() {
        mBlankLayout.setVisibility(View.GONE);
        mChatSrv.setVisibility(View.VISIBLE);
        // BOTH lets a top pull reload the list and a bottom pull fetch the next page.
        mChatSrv.setDirection(RefreshDirection.BOTH);
        mChatSrv.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshDirection direction) {
                if (direction == RefreshDirection.TOP) {
                    mPresenter.loadChats(1);
                } else if (direction == RefreshDirection.BOTTOM) {
                    // A user pull clears polling mode, so an empty page now shows the no-more-data
                    // toast.
                    isPollingMode = false;
                    mPresenter.loadChats(2);
                }
            }
        });
    }

    @Override
    public void initListView(List<ChatEntity.ChatInfo> chatList) {
        // A null or empty first page is reported as code 1001, which shows the blank layout.
        if (chatList == null || chatList.size() < 1) {
            loadError(1001);
            return;
        }

        mChatBeanList.clear();
        mChatBeanList.addAll(chatList);
        mChatSrv.setRefreshing(false);

        // The adapter gets the page list itself, while mChatBeanList holds its own copy of the
        // entries.
        mAdapter = new ChatAdapter(getActivity().getApplicationContext(), chatList);
        mChatRlv.setAdapter(mAdapter);
        //分割线
        mChatRlv.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getContext(), 1)));
        //长按事件设置监听
        mAdapter.setItemLongClickListener(mItemLongClickListener);
        //单击事件设置监听
        mAdapter.setItemClickListener(mItemClickListener);
        //分享事件监听设置监听
        mAdapter.setItemClickListener(mItemShareClickListener);

    }

    @Override
    public void refreshAll(List<ChatEntity.ChatInfo> chatList) {
        // The spinner stops before the empty check, so a top pull that returns nothing still ends
        // its spinner.
        mChatSrv.setRefreshing(false);
        if (chatList == null || chatList.size() < 1) {
            loadError(1001);
            return;
        }
        mBlankLayout.setVisibility(View.GONE);
        mChatSrv.setVisibility(View.VISIBLE);

        // An adapter exists only after initListView. If the first load came back empty, a later
        // refresh builds it here.
        if (mAdapter != null) {
            mChatBeanList.clear();
            mChatBeanList.addAll(chatList);
            mAdapter.updateDataAll(chatList);
        } else {
            initListView(chatList);
        }

    }

    @Override
    public void loadMore(List<ChatEntity.ChatInfo> chatList) {
        // Unlike refreshAll, an empty page here keeps the list visible. It only toasts, and stays
        // silent for a load started by a delete.
        mChatSrv.setRefreshing(false);
        mBlankLayout.setVisibility(View.GONE);
        mChatSrv.setVisibility(View.VISIBLE);

        if (chatList == null || chatList.size() < 1) {
            if (!isPollingMode) {
                ToastUtil.showMessage(R.string.common_no_more_data);
            }
            return;
        }
        if (mChatBeanList != null) {
            // New rows are appended to both the mirror list and the adapter, so positions stay
            // aligned.
            mChatBeanList.addAll(chatList);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged(chatList);
            }
        }
    }

    @Override
    public void loadError(int code) {
        //1001：无数据，1003：网络错误
        if (code == 1001) {
            mBlankLayout.setVisibility(View.VISIBLE);
            mChatSrv.setVisibility(View.GONE);
        } else if (code == 1003) {
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
            mChatSrv.setRefreshing(false);
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }
}
