/*
 * Shows the user's collected translators in a list that refreshes from both ends, lets the user
 * start a call with one, or remove one from the collection. onCreateView inflates and binds the
 * layout, creates the presenter, wires the refresh listener and asks for the first load. The
 * presenter answers through initListView, refreshAll, loadMore and loadError. mTranslatorBeen is
 * kept in step with the adapter's rows, and both click listeners read it by position.
 * isPollingMode marks a reload started by a removal rather than by a user pull, so loadMore can
 * skip the "no more data" message for it.
 */
package com.brarilin.tourism.business.collection.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.collection.data.model.TranslatorBean;
import com.brarilin.tourism.business.collection.presentation.CollectionPresenter;
import com.brarilin.tourism.business.collection.presentation.adapter.TranslatorAdapter;
import com.brarilin.tourism.business.collection.presentation.impl.CollectionPresenterImpl;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.view.BaseCallTranslatorFragment;
import com.brarilin.tourism.common.basecall.view.TranslatorOfflineCallDialog;
import com.brarilin.tourism.common.basecall.view.TranslatorOnlineCallDialog;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.test.CallType;
import com.test.EventTracker;
import com.test.RefreshDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的--》收藏--》翻译官
 */
public class TranslatorFragment extends BaseCallTranslatorFragment implements CollectionPresenter.TranslatorView {


    /**
     * Released in onDestroyView; after that the three view fields below are null.
     */
    public Unbinder unbinder;
    public CollectionPresenter.Presenter mPresenter;

    public SlideRecyclerListView mTranslatorRlv;

    public SwipeRefreshView mTranslatorSrv;

    public LinearLayout mBlankLayout;

    public TranslatorAdapter mAdapter;
    /**
     * Must match the adapter row by row, since item clicks and removals index it with the
     * adapter's position.
     */
    public List<TranslatorBean.TranslatorInfo> mTranslatorBeen = new ArrayList<>();
    /**
     * Set true only after a removal triggers a reload, and reset to false by a pull from the
     * bottom.
     */
    public boolean isPollingMode = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.fragment_collection_translator, null);
        // Binding must come before initView, which uses mTranslatorRlv and mTranslatorSrv.
        unbinder = ButterKnife.bind(this, inflate);
        mPresenter = new CollectionPresenterImpl(this);
        initView();
        // 0 is used only here, for the first load; a top pull sends 1, and a bottom pull or a
        // post-removal reload sends 2.
        mPresenter.loadTranslators(0);
        return inflate;
    }

    @Override
    public void initListView(List<TranslatorBean.TranslatorInfo> translators) {
        // Null or empty input shows the blank page. Otherwise a new adapter replaces any earlier
        // one and gets the click listeners again.
        if (translators != null && translators.size() >= 1) {
            mTranslatorBeen.clear();
            mTranslatorBeen.addAll(translators);
            mBlankLayout.setVisibility(View.GONE);
            mTranslatorSrv.setVisibility(View.VISIBLE);
            mTranslatorSrv.setRefreshing(false);
            mAdapter = new TranslatorAdapter(getActivity().getApplicationContext(), translators);
            mTranslatorRlv.setAdapter(mAdapter);
            mAdapter.setItemClickListener(mtemClickListener);
            mAdapter.setItemLongClickListener(mItemLongClickListener);
        } else {
            mBlankLayout.setVisibility(View.VISIBLE);
            mTranslatorSrv.setVisibility(View.GONE);
        }
    }


    @Override
    public void loadError(int type) {
        // Only 1001 and 1003 are handled. For 1003 both toasts are shown in turn and the spinner
        // stops; for 1001 the blank page replaces the list. refreshAll also sends 1001 when the
        // data is empty.
        if (type == 1003) {
            ToastUtil.showMessage(R.string.common_no_more_data);
        }
        if (type == 1001) {
            //无数据展示无数据页面
            mBlankLayout.setVisibility(View.VISIBLE);
            mTranslatorSrv.setVisibility(View.GONE);
        } else if (type == 1003) {
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
            mTranslatorSrv.setRefreshing(false);
        }
    }

    @Override
    public void loadMore(List<TranslatorBean.TranslatorInfo> data) {
        // The spinner stops before any check, so it never stays on, even for an empty reply.
        mTranslatorSrv.setRefreshing(false);
        mBlankLayout.setVisibility(View.GONE);
        mTranslatorSrv.setVisibility(View.VISIBLE);
        // Non-empty data replaces the whole list rather than appending to it, and the adapter gets
        // the same list.
        if (data != null && data.size() >= 1) {
            if (mTranslatorBeen != null) {
                mTranslatorBeen.clear();
                mTranslatorBeen.addAll(data);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged(data);
                }
            }
        } else {
            // Empty data after a removal-triggered reload stays silent, but an empty reply to a
            // user's bottom pull shows the toast.
            if (!isPollingMode) {
                ToastUtil.showMessage(R.string.common_no_more_data);
            }
        }
    }

    @Override
    public void refreshAll(List<TranslatorBean.TranslatorInfo> data) {
        mTranslatorSrv.setRefreshing(false);
        if (data != null && data.size() >= 1) {
            mTranslatorBeen.clear();
            mTranslatorBeen.addAll(data);
            mBlankLayout.setVisibility(View.GONE);
            mTranslatorSrv.setVisibility(View.VISIBLE);
            // The adapter is still null if the first load found nothing; initListView then builds
            // it and attaches the click listeners.
            if (mAdapter != null) {
                mAdapter.updateDataAll(data);
            } else {
                initListView(data);
            }
        } else {
            loadError(1001);
        }
    }


    @Override
    public void initView() {
        // Divider height is 1 dip, converted to pixels for the current screen.
        mTranslatorRlv.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getContext(), 1)));
        mTranslatorSrv.setDirection(RefreshDirection.BOTH);
        mTranslatorSrv.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshDirection direction) {
                if (direction == RefreshDirection.TOP) {
                    mPresenter.loadTranslators(1);
                } else if (direction == RefreshDirection.BOTTOM) {
                    // A user pull clears the removal flag, so an empty reply shows the "no more
                    // data" toast again.
                    isPollingMode = false;
                    mPresenter.loadTranslators(2);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed before unbinding, while the view fields still hold their
        // views.
        mPresenter.destroy();
        unbinder.unbind();
    }


    @Override
    public void setPresenter(CollectionPresenter.Presenter presenter) {
    }

    @Override
    public void gotoCall() {

    }

    public void onViewClicked(View view) {
        // No id has a case, so clicks on the three bound views currently do nothing.
        switch (view.getId()) {
            default:
                break;
        }
    }

    public TranslatorAdapter.ItemClickListener mtemClickListener = new TranslatorAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            final TranslatorBean.TranslatorInfo translatorInfo = mTranslatorBeen.get(position);
            // A missing source or target language counts as offline: a toast is shown and the
            // method returns before the closing tracking event.
            if (TextUtils.isEmpty(translatorInfo.getSrcLang()) || TextUtils.isEmpty(translatorInfo.getTarLang())) {
                ToastUtil.showMessage("您收藏的译员不在线，请稍后联系！");
                return;
            } else {
                // Online translators offer text, voice or picture calls addressed to them alone.
                // Offline ones offer leaving a text message for them, or a voice call with the
                // All_Translator_Match_P10F call type.
                if (translatorInfo.isTrStatus()) {
                    TranslatorOnlineCallDialog translatorOnlineCallDialog = new TranslatorOnlineCallDialog(mFragmentActivity);
                    translatorOnlineCallDialog.setDilogClickListener(new TranslatorOnlineCallDialog.DilogClickListener() {
                        @Override
                        public void onClickColse() {

                        }

                        @Override
                        public void onClickTextCall() {
                            EventTracker.trackEvent(getContext(), "A_pcenter_scj_tr_im", "呼叫收藏译员选择图文方式");
                            prepareCall(translatorInfo.getSrcLang(), translatorInfo.getTarLang(), OrderType.Text, CallType.SPECIFIES, translatorInfo.getTranslatorId(), getString(R.string.im_system_message_collect_user), "COLLECTION");
                        }

                        @Override
                        public void onClickVoiceCall() {
                            EventTracker.trackEvent(getContext(), "A_pcenter_scj_tr_voice", "呼叫收藏译员选择语音方式");
                            prepareCall(translatorInfo.getSrcLang(), translatorInfo.getTarLang(), OrderType.Voice, CallType.SPECIFIES, translatorInfo.getTranslatorId(), getString(R.string.im_system_message_collect_user), "COLLECTION");
                        }

                        @Override
                        public void onClickImageCall() {
                            // Picture calls log the same event name as text calls; only the order
                            // type passed to prepareCall differs.
                            EventTracker.trackEvent(getContext(), "A_pcenter_scj_tr_im", "呼叫收藏译员选择图文方式");
                            prepareCall(translatorInfo.getSrcLang(), translatorInfo.getTarLang(), OrderType.Picture, CallType.SPECIFIES, translatorInfo.getTranslatorId(), getString(R.string.im_system_message_collect_user), "COLLECTION");
                        }
                    });
                    translatorOnlineCallDialog.show();
                } else {
                    TranslatorOfflineCallDialog translatorOnlineCallDialog = new TranslatorOfflineCallDialog(mFragmentActivity);
                    translatorOnlineCallDialog.setDilogClickListener(new TranslatorOfflineCallDialog.DilogClickListener() {
                        @Override
                        public void onClickLeaveMessage() {
                            EventTracker.trackEvent(getContext(), "A_pcenter_scj_tr_leave", "");
                            prepareCall(translatorInfo.getSrcLang(), translatorInfo.getTarLang(), OrderType.Text, CallType.SPECIFIES, translatorInfo.getTranslatorId(), getString(R.string.im_system_message_collect_user), "COLLECTION");
                        }

                        @Override
                        public void onClickCallElse() {
                            prepareCall(translatorInfo.getSrcLang(), translatorInfo.getTarLang(), OrderType.Voice, CallType.All_Translator_Match_P10F, translatorInfo.getTranslatorId(), getString(R.string.im_system_message_collect_user), "COLLECTION");
                        }

                        @Override
                        public void onClickColse() {

                        }
                    });
                    translatorOnlineCallDialog.show();
                }
            }
            // Logged as soon as a dialog is shown, before the user chooses an option or closes it.
            EventTracker.trackEvent(getContext(), "A_pcenter_scj_tr_calling", "");
        }
    };

    public TranslatorAdapter.ItemLongClickListener mItemLongClickListener = new TranslatorAdapter.ItemLongClickListener() {
        @Override
        public void itemLongClick(final int position) {
            CommonSelectDialog commonSelectDialog = new CommonSelectDialog(getActivity());
            commonSelectDialog.setText(getText(R.string.collection_cancel_tip) + "", getText(R.string.canlcle) + "");
            commonSelectDialog.setOnClickListener(new CommonSelectDialog.ClickListener() {
                @Override
                public void onTop() {
                    // The id is read before either removal; removing first would shift the index
                    // and cancel the next translator instead.
                    mPresenter.updateTranslators(mTranslatorBeen.get(position).getId());
                    // Adapter and list drop the same position, so the two stay aligned for later
                    // clicks.
                    mAdapter.removeItem(position);
                    mTranslatorBeen.remove(position);
                    EventTracker.trackEvent(getContext(), "A_pcenter_scj_tr_delete", "");
                    // With 2 to 9 rows left, the list is reloaded silently. For example, 10 rows
                    // minus one leaves 9 and triggers a reload, but 1 row left triggers neither
                    // this nor the blank page.
                    if (mAdapter.getItemCount() < 10 && mAdapter.getItemCount() > 1) {
                        isPollingMode = true;
                        mPresenter.loadTranslators(2);
                    }
                    // Zero rows left shows the blank page without asking the presenter again.
                    if (mAdapter.getItemCount() < 1) {
                        mBlankLayout.setVisibility(View.VISIBLE);
                        mTranslatorSrv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBottom() {

                }
            });
            commonSelectDialog.show();
        }
    };
}
