/*
 * Robolectric tests for the collection screen and its article, chat and translator tabs. Before
 * the screen opens, each test logs the test user in and, in most tests, collects an item through
 * TestUser.post. It then waits for the tab's fragment to list the item and calls the fragment's
 * listeners directly. Checks cover started intents, dialogs and toasts, and polling the server's
 * list endpoints shows that a removal reached the collection. open selects a tab, listSize counts
 * a list on the server, and confirmRemoval presses the remove button of the dialog that a long
 * press shows.
 */
package com.brarilin.tourism.business.collection.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brarilin.framework.R;
import com.brarilin.tourism.business.collection.TestUser;
import com.brarilin.tourism.business.collection.data.model.ChatEntity;
import com.brarilin.tourism.business.collection.view.fragment.ArticleFragment;
import com.brarilin.tourism.business.collection.view.fragment.ChatFragment;
import com.brarilin.tourism.business.collection.view.fragment.TranslatorFragment;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.google.gson.JsonObject;

import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.tourism.common.basecall.view.TranslatorOnlineCallDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    /**
     * Builds the screen through setup, so its default chat tab is created first, then switches to
     * the given tab id.
     */
    private static CollectionActivity open(int tab) {
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        screen.mMainRg.check(tab);
        // Idling the main looper runs the main-thread work the tab switch queued, so callers can
        // read mCurrentFragment as the chosen tab's fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Posts the name/value pairs in fields and returns the length of the array listName inside the
     * answer's data object. A missing data object or list throws, and the polling callers treat
     * that as not done yet.
     */
    private static int listSize(String path, String listName, String... fields) throws Exception {
        JsonObject data = TestUser.post(path, fields).getAsJsonObject("data");
        return data.getAsJsonArray(listName).size();
    }

    private static void confirmRemoval() {
        // The id comes from the framework's R, which is imported here, because the removal dialog
        // is a framework layout. The app's own ids are written with their full package.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_select_bt_top).performClick();
    }

    /** F1: a collected article is listed with the recommendations below it; tapping it, even twice, opens the article once. */
    @Test
    public void collectedArticleIsListedWithRecommendationsAndOpens() throws Exception {
        TestUser.login();
        TestUser.post("cms/api/discovery/favoriteArticle", "articleId", "A1", "collectStatus", "true");
        CollectionActivity screen = open(com.brarilin.tourism.R.id.rb_article);
        final ArticleFragment articles = (ArticleFragment) screen.mCurrentFragment;
        // Waits both for the collected article and for the recommendations, which load separately,
        // before the adapter's item count is checked.
        TestUser.waitFor(() -> articles.mArticleInfos.size() == 1 && articles.mAdapter.isLoadRecomendArtical()
                && !articles.mRecommendArticleBeans.isEmpty());
        assertEquals("A1", articles.mArticleInfos.get(0).getArticleId());
        // The adapter shows recommendation rows after the single collected article, so its count
        // must exceed one.
        assertTrue(articles.mAdapter.getItemCount() > 1);

        articles.mtemClickListener.itemClick(0);
        Thread.sleep(100);
        // The second tap, 100 ms after the first, must not start a second article screen, as the
        // final assertNull checks.
        articles.mtemClickListener.itemClick(0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The article screen's web_url must carry the collected article's own URL.
        assertTrue(started.getBundleExtra("bundle").getString("web_url").contains(articles.mArticleInfos.get(0).getArticleURL()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** F2: a long press and "remove" takes the article out of the list and of the collection. */
    @Test
    public void removingAnArticleTakesItOutOfTheCollection() throws Exception {
        TestUser.login();
        TestUser.post("cms/api/discovery/favoriteArticle", "articleId", "A2", "collectStatus", "true");
        CollectionActivity screen = open(com.brarilin.tourism.R.id.rb_article);
        final ArticleFragment articles = (ArticleFragment) screen.mCurrentFragment;
        TestUser.waitFor(() -> articles.mArticleInfos.size() == 1);

        articles.mItemLongClickListener.itemLongClick(0);
        confirmRemoval();

        // The row leaves the local list at once, while the removal on the server is only checked
        // by the polling below.
        assertEquals(0, articles.mArticleInfos.size());
        TestUser.waitFor(() -> {
            try {
                // listArticle answers with data as an array directly, unlike the chat and
                // translator lists, which wrap theirs in an object and so go through listSize.
                return TestUser.post("cms/api/accountCenter/listArticle", "page", "1").getAsJsonArray("data").size() == 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** F4 and F6: the chat tab (the default) lists a collected chat; removing it empties the collection. */
    @Test
    public void collectedChatIsListedAndRemoved() throws Exception {
        TestUser.login();
        // The flowId from TestUser.finishedCall is sent along with the collected question and
        // answer, tying the chat to that call.
        String flowId = TestUser.finishedCall("T1001");
        TestUser.post("v6/favoriteChart/favoriteChart", "flowId", flowId, "askType", "TEXT", "ask", "hello",
                "answerType", "TEXT", "answer", "ni hao");
        // Chat is the default tab, so setup alone shows the ChatFragment and open is not needed.
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        final ChatFragment chats = (ChatFragment) screen.mCurrentFragment;
        TestUser.waitFor(() -> chats.mChatBeanList.size() == 1);
        assertEquals("hello", chats.mChatBeanList.get(0).getAsk());

        chats.mItemClickListener.itemClick(0);
        assertEquals(ChatDetailActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        chats.mItemLongClickListener.itemLongClick(0);
        confirmRemoval();
        // Removing the only chat leaves the list empty, which shows the blank layout.
        assertEquals(View.VISIBLE, chats.mBlankLayout.getVisibility());
        TestUser.waitFor(() -> {
            try {
                // The favourite chat list is read from its start, with startCount 0.
                return listSize("v6/favoriteChart/listFavoriteChart", "list", "startCount", "0") == 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** F4: after a pull from the top brings a newly collected chat, tapping the first row opens that chat. */
    @Test
    public void refreshedChatListOpensTheTappedChat() throws Exception {
        TestUser.login();
        String flowId = TestUser.finishedCall("T1001");
        TestUser.post("v6/favoriteChart/favoriteChart", "flowId", flowId, "askType", "TEXT", "ask", "hello",
                "answerType", "TEXT", "answer", "ni hao");
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        final ChatFragment chats = (ChatFragment) screen.mCurrentFragment;
        TestUser.waitFor(() -> chats.mChatBeanList.size() == 1);

        // The second chat is collected after the screen has already loaded, so it appears only
        // through the reload below.
        TestUser.post("v6/favoriteChart/favoriteChart", "flowId", flowId, "askType", "TEXT", "ask", "thank you",
                "answerType", "TEXT", "answer", "xie xie");
        // loadChats(1) reloads from the top, as a pull from the top does, and the adapter then
        // holds both chats.
        chats.mPresenter.loadChats(1);
        TestUser.waitFor(() -> chats.mAdapter.getItemCount() == 2);
        chats.mItemClickListener.itemClick(0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        // The newest chat comes first, so row 0 is the one just collected, handed to the chat
        // screen as the chatInfo extra.
        assertEquals("thank you", ((ChatEntity.ChatInfo) started.getBundleExtra("bundle").getSerializable("chatInfo")).getAsk());
    }

    /** F8: the translator tab lists a collected translator; removing it empties the collection. */
    @Test
    public void collectedTranslatorIsListedAndRemoved() throws Exception {
        TestUser.login();
        TestUser.post("v6/favoriteTr/favoriteTranslator", "translatorId", "T1002");
        CollectionActivity screen = open(com.brarilin.tourism.R.id.rb_translator);
        final TranslatorFragment translators = (TranslatorFragment) screen.mCurrentFragment;
        TestUser.waitFor(() -> translators.mTranslatorBeen.size() == 1);
        assertEquals("Ken", translators.mTranslatorBeen.get(0).getNickName());

        translators.mItemLongClickListener.itemLongClick(0);
        confirmRemoval();
        // With its only translator removed, the tab shows its blank layout.
        assertEquals(View.VISIBLE, translators.mBlankLayout.getVisibility());
        TestUser.waitFor(() -> {
            try {
                return listSize("v6/favoriteTr/getFavoriteTrList", "favorites", "createTime", "") == 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Nothing collected: the article tab shows the blank layout ("go discover"), which closes the screen. */
    @Test
    public void emptyArticleTabLeadsBackToDiscover() throws Exception {
        TestUser.login();
        CollectionActivity screen = open(com.brarilin.tourism.R.id.rb_article);
        final ArticleFragment articles = (ArticleFragment) screen.mCurrentFragment;
        // With nothing collected the tab still loads recommendations. Waiting for them shows that
        // the empty article list is the loaded result and not the state before loading.
        TestUser.waitFor(() -> !articles.mRecommendArticleBeans.isEmpty());
        assertEquals(0, articles.mArticleInfos.size());

        // The blank layout is the way back to discovery, which here means closing the collection
        // screen.
        articles.mBlankLayout.performClick();
        assertTrue(screen.isFinishing());
    }
    /** F5: the share icon of a collected chat asks the server for its share page and shares it on a platform. */
    @Test
    public void sharingACollectedChat() throws Exception {
        TestUser.login();
        String flowId = TestUser.finishedCall("T1002");
        TestUser.post("v6/favoriteChart/favoriteChart", "flowId", flowId, "askType", "TEXT", "ask", "where is the metro",
                "answerType", "TEXT", "answer", "di tie zai na");
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        final ChatFragment chats = (ChatFragment) screen.mCurrentFragment;
        TestUser.waitFor(() -> chats.mChatBeanList.size() == 1);

        // The share icon's listener is called directly. The screen first asks the server for the
        // share page, so the platform choice appears only after that answer.
        chats.mItemShareClickListener.itemShareClick(0);
        TestUser.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Picks the first platform in the list, then waits for the share-completed toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestUser.waitFor(() -> screen.getString(com.brarilin.tourism.R.string.ssdk_oks_share_completed)
                .equals(ShadowToast.getTextOfLatestToast()));
    }
    /** F7: calling a collected translator who is on line, by voice; with no package bought the call stops at the buy prompt. */
    @Test
    public void callingACollectedTranslatorWithoutAPackageAsksToBuyOne() throws Exception {
        // A voice call records audio, so that permission is granted before the call is tried.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        TestUser.login();
        TestUser.post("v6/favoriteTr/favoriteTranslator", "translatorId", "T1004");
        CollectionActivity screen = open(com.brarilin.tourism.R.id.rb_translator);
        final TranslatorFragment translators = (TranslatorFragment) screen.mCurrentFragment;
        TestUser.waitFor(() -> translators.mTranslatorBeen.size() == 1);

        translators.mtemClickListener.itemClick(0);
        // Tapping a translator who is on line shows the online-call dialog, whose voice button
        // starts the call.
        TranslatorOnlineCallDialog online = (TranslatorOnlineCallDialog) ShadowDialog.getLatestDialog();
        online.mBaseCallTvVoiceCall.performClick();
        // The buy prompt is a CommonDialog whose lower text tells the user that no package covers
        // a voice call.
        TestUser.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertEquals(screen.getString(com.brarilin.tourism.R.string.call_no_package_tips_voice),
                ((CommonDialog) ShadowDialog.getLatestDialog()).mCommonTvContentBottom.getText().toString());
    }
}
