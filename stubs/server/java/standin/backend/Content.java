/*
 * Stand-in for the app's backend: start-up config, languages, ads, the home/api lists (banners,
 * cities, sceneries), discovery and articles, collected articles, translators and chats, the
 * pre-call notes, app pings, and the web pages and images it links to.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import standin.backend.Accounts.Account;
import standin.backend.BackendServer.Req;
import standin.backend.BackendServer.Res;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.ok;
import static standin.backend.BackendServer.okList;
import static standin.backend.BackendServer.on;
import static standin.backend.BackendServer.onPrefix;
import static standin.backend.BackendServer.parseInt;
import static standin.backend.Catalogue.str;

public final class Content {

    static final int ARTICLE_PAGE = 5;

    /** userId -> collected article ids with their time. */
    static final Map<String, Map<String, Long>> FAV_ARTICLES = new ConcurrentHashMap<>();
    /** userId -> collected translators. */
    static final Map<String, List<JsonObject>> FAV_TRANSLATORS = new ConcurrentHashMap<>();
    /** userId -> collected chat messages. */
    static final Map<String, List<JsonObject>> FAV_CHATS = new ConcurrentHashMap<>();
    /** flowId -> notes written before the call. */
    static final Map<String, List<JsonObject>> FIRST_CONTENT = new ConcurrentHashMap<>();
    static final Map<String, Integer> SHARES = new ConcurrentHashMap<>();

    private Content() {
    }

    // ---- start-up ----

    /** v6/cfg/getConfig: data.list[0] = {key, configData}; the JSON-in-string values come from config.json. */
    static Res config(Req r) {
        JsonObject cfg = Catalogue.object("config");
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : cfg.entrySet()) {
            JsonElement v = e.getValue();
            // lists and objects are sent as JSON strings, as the app parses them
            if (v.isJsonArray() || v.isJsonObject()) {
                data.addProperty(e.getKey(), BackendServer.GSON.toJson(v));
            } else {
                data.add(e.getKey(), v);
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("key", r.get("keys").isEmpty() ? "startConfig" : r.get("keys"));
        item.add("configData", data);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** v6/teLanguage/getTeLanguageList: data.list of {src, tar[]} (language ids). */
    static Res languageAble(Req r) {
        JsonObject d = new JsonObject();
        d.add("list", Catalogue.array("languageAble"));
        return ok(d);
    }

    /** v6/activity/getAllContent: the ads of the code (10000 Chinese, 10301 English). */
    static Res ads(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Catalogue.array("ads")) {
            if (str(e.getAsJsonObject(), "code").equals(r.get("code"))) {
                list.add(e);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    // ---- home/api (GET lists) ----

    static Res banners(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Catalogue.array("banners")) {
            if (r.get("p_id").isEmpty() || str(e.getAsJsonObject(), "p_id").equals(r.get("p_id"))) {
                out.add(e);
            }
        }
        return okList(out, null);
    }

    static Res cities(Req r) {
        JsonArray all = new JsonArray();
        for (JsonElement e : Catalogue.array("cities")) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(r.get("is_recommend")) && !"1".equals(str(c, "is_recommend"))) {
                continue;
            }
            all.add(c);
        }
        int size = Math.max(1, parseInt(r.get("page_size"), 10));
        int page = Math.max(1, parseInt(r.get("page"), 1));
        return okList(Catalogue.page(all, page, size), Catalogue.lastPage(all.size(), size));
    }

    static Res sceneries(Req r) {
        JsonArray all = new JsonArray();
        String cityId = r.get("c_id");
        String parent = r.get("parent_id").isEmpty() ? "0" : r.get("parent_id");
        for (JsonElement e : Catalogue.array("sceneries")) {
            JsonObject s = e.getAsJsonObject();
            if ("1".equals(r.get("is_recommend"))) {
                if (!"1".equals(str(s, "is_recommend"))) {
                    continue;
                }
            } else if (!parent.equals(str(s, "parent_id"))) {
                continue;
            }
            if (!cityId.isEmpty() && !"0".equals(cityId) && "0".equals(parent) && !cityId.equals(str(s, "city_id"))) {
                continue;
            }
            all.add(s);
        }
        int size = Math.max(1, parseInt(r.get("page_size"), 10));
        int page = Math.max(1, parseInt(r.get("page"), 1));
        return okList(Catalogue.page(all, page, size), Catalogue.lastPage(all.size(), size));
    }

    // ---- discovery and articles ----

    static JsonArray articles(String dest) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Catalogue.array("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (dest == null || dest.isEmpty() || dest.equals(str(a, "dest"))) {
                JsonObject c = a.deepCopy();
                c.addProperty("shareNumber", String.valueOf(SHARES.getOrDefault(str(a, "id"), 0) + parseInt(str(a, "shareNumber"), 0)));
                out.add(c);
            }
        }
        return out;
    }

    /** {articleList, page}: the articles of the (1-based) page and the page value sent back. */
    static JsonObject articlePage(JsonArray all, int page, String pageValue) {
        JsonObject o = new JsonObject();
        o.add("articleList", Catalogue.page(all, page, ARTICLE_PAGE));
        o.addProperty("page", pageValue);
        return o;
    }

    /** v6/cms/content/index: page absent or -1 is page 1; the answer names the page it holds (the app asks for page + 1 next). */
    static Res discovery(Req r) {
        int page = Math.max(1, parseInt(r.get("page"), 1));
        JsonObject d = new JsonObject();
        JsonObject disc = Catalogue.object("discovery");
        d.add("slideshows", disc.get("slideshows"));
        d.add("locations", disc.get("locations"));
        d.add("activity", disc.get("activity"));
        d.add("articles", articlePage(articles(null), page, String.valueOf(page)));
        return ok(d);
    }

    /** cms/api/discovery/listArticleByDest: page counts from "0"; the answer names the page to ask for next. */
    static Res articlesByDest(Req r) {
        int page = Math.max(0, parseInt(r.get("page"), 0));
        return ok(articlePage(articles(r.get("dest")), page + 1, String.valueOf(page + 1)));
    }

    static Res recommendedArticles(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : articles(null)) {
            if ("1".equals(str(e.getAsJsonObject(), "recommend"))) {
                out.add(e);
            }
        }
        return out.size() == 0 ? ok(new JsonArray()) : ok(out);
    }

    static Res favPageArticles(Req r) {
        Account a = r.user();
        Map<String, Long> fav = a == null ? Collections.<String, Long>emptyMap() : favArticles(a.userId);
        JsonArray out = new JsonArray();
        for (JsonElement e : articles(null)) {
            if (!fav.containsKey(str(e.getAsJsonObject(), "id"))) {
                out.add(e);
            }
        }
        return ok(articlePage(out, 1, "1"));
    }

    /** v6/cms/content/getArticleToPush: the recommended articles as pvArticle, pubArticle and importantArticle. */
    static Res pushArticles(Req r) {
        String[] slots = {"pvArticle", "pubArticle", "importantArticle"};
        JsonObject d = new JsonObject();
        int i = 0;
        for (JsonElement e : articles(null)) {
            if (i < slots.length && "1".equals(str(e.getAsJsonObject(), "recommend"))) {
                d.add(slots[i++], e);
            }
        }
        return ok(d);
    }

    static Res incrShare(Req r) {
        if (Catalogue.find("articles", "id", r.get("articleId")) == null) {
            return fail("3001", "No such article");
        }
        SHARES.merge(r.get("articleId"), 1, Integer::sum);
        return ok();
    }

    static Map<String, Long> favArticles(String userId) {
        return FAV_ARTICLES.computeIfAbsent(userId, k -> Collections.synchronizedMap(new java.util.LinkedHashMap<String, Long>()));
    }

    /** cms/api/discovery/favoriteArticle: collectStatus true collects, false removes. */
    static Res favoriteArticle(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        String id = r.get("articleId");
        if (Catalogue.find("articles", "id", id) == null) {
            return fail("3001", "No such article");
        }
        if ("false".equals(r.get("collectStatus"))) {
            favArticles(a.userId).remove(id);
        } else {
            favArticles(a.userId).put(id, System.currentTimeMillis());
        }
        return ok();
    }

    /** cms/api/accountCenter/listArticle: data is the array of collected articles (newest first), ten a page. */
    static Res collectedArticles(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        List<Map.Entry<String, Long>> fav = new ArrayList<>(favArticles(a.userId).entrySet());
        Collections.reverse(fav);
        JsonArray all = new JsonArray();
        for (Map.Entry<String, Long> e : fav) {
            JsonObject art = Catalogue.find("articles", "id", e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("id", e.getKey());
            o.addProperty("topType", str(art, "topType"));
            o.addProperty("title", str(art, "title"));
            o.add("imageList", art.get("imageList"));
            o.addProperty("articleURL", str(art, "articleURL"));
            o.addProperty("favoriteTime", Shop.date(e.getValue()));
            o.addProperty("favoriteTimestamp", String.valueOf(e.getValue()));
            o.addProperty("tagName", str(art, "tagName"));
            o.addProperty("tagColor", str(art, "tagColor"));
            all.add(o);
        }
        // pages count from 1
        return ok(Catalogue.page(all, Math.max(1, parseInt(r.get("page"), 1)), 10));
    }

    // ---- translators ----

    static JsonObject translator(String id) {
        return Catalogue.find("translators", "translatorId", id);
    }

    /** v6/translator/getIndexTrIds: translators for the language pair. */
    static Res indexTranslators(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Catalogue.array("translators")) {
            JsonObject t = e.getAsJsonObject();
            if (speaks(t, r.get("srcLang"), r.get("tarLang"))) {
                JsonObject o = new JsonObject();
                o.addProperty("trId", str(t, "translatorId"));
                o.addProperty("image", str(t, "image"));
                o.addProperty("nickName", str(t, "nickName"));
                o.addProperty("remark", str(t, "remark"));
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    static boolean speaks(JsonObject t, String src, String tar) {
        JsonArray langs = t.getAsJsonArray("langs");
        boolean s = src.isEmpty();
        boolean d = tar.isEmpty();
        for (JsonElement l : langs) {
            s |= l.getAsString().equals(src);
            d |= l.getAsString().equals(tar);
        }
        return s && d;
    }

    /** v6/translator/getCateTrIds: the translator who knows the location. */
    static Res locationTranslator(Req r) {
        for (JsonElement e : Catalogue.array("translators")) {
            JsonObject t = e.getAsJsonObject();
            for (JsonElement loc : t.getAsJsonArray("locations")) {
                if (loc.getAsString().equals(r.get("locationId"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("trId", str(t, "translatorId"));
                    o.addProperty("srcId", t.getAsJsonArray("langs").get(0).getAsString());
                    o.addProperty("tarId", t.getAsJsonArray("langs").get(1).getAsString());
                    o.addProperty("image", str(t, "image"));
                    o.addProperty("nickName", str(t, "nickName"));
                    o.addProperty("remark", str(t, "remark"));
                    o.addProperty("words", str(t, "remark"));
                    return ok(o);
                }
            }
        }
        return fail("3002", "No translator for this place");
    }

    static Res translatorState(Req r) {
        JsonObject t = translator(r.get("trId"));
        if (t == null) {
            return fail("3003", "No such translator");
        }
        JsonObject d = new JsonObject();
        String status = Calls.translatorStatus(str(t, "translatorId"));
        // in the app's codes (TranslatorOnlineStatusResultBean): 0 offline, 1 online, 2 busy
        d.addProperty("translatorStatus", "0".equals(status) ? "1" : "1".equals(status) ? "2" : "0");
        return ok(d);
    }

    static List<JsonObject> favTranslators(String userId) {
        return FAV_TRANSLATORS.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<JsonObject>()));
    }

    static JsonObject favOf(String userId, String translatorId) {
        synchronized (favTranslators(userId)) {
            for (JsonObject f : favTranslators(userId)) {
                if (str(f, "translatorId").equals(translatorId)) {
                    return f;
                }
            }
        }
        return null;
    }

    static Res checkFavorite(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        JsonObject t = translator(r.get("translatorId"));
        if (t == null) {
            return fail("3003", "No such translator");
        }
        JsonObject f = favOf(a.userId, r.get("translatorId"));
        JsonObject d = new JsonObject();
        d.addProperty("id", f == null ? "0" : str(f, "id"));
        d.addProperty("collectTxt", "Collect " + str(t, "nickName") + " to call again later");
        d.addProperty("unCollectTxt", "Collected " + str(t, "nickName"));
        d.addProperty("srcId", t.getAsJsonArray("langs").get(0).getAsString());
        d.addProperty("tarId", t.getAsJsonArray("langs").get(1).getAsString());
        return ok(d);
    }

    static Res favoriteTranslator(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        JsonObject t = translator(r.get("translatorId"));
        if (t == null) {
            return fail("3003", "No such translator");
        }
        if (favOf(a.userId, r.get("translatorId")) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("id", Shop.id("F"));
            f.addProperty("translatorId", str(t, "translatorId"));
            f.addProperty("nickName", str(t, "nickName"));
            f.addProperty("image", str(t, "image"));
            f.addProperty("abilities", str(t, "abilities"));
            f.addProperty("tag", str(t, "tag"));
            f.addProperty("srcLang", t.getAsJsonArray("langs").get(0).getAsString());
            f.addProperty("tarLang", t.getAsJsonArray("langs").get(1).getAsString());
            f.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            f.addProperty("flowId", r.get("flowId"));
            favTranslators(a.userId).add(0, f);
        }
        return ok();
    }

    /** v6/favoriteTr/getFavoriteTrList: ten at a time, older than the createTime cursor. */
    static Res favoriteTranslators(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        long cursor = r.get("createTime").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.get("createTime"));
        JsonArray list = new JsonArray();
        synchronized (favTranslators(a.userId)) {
            for (JsonObject f : favTranslators(a.userId)) {
                if (Long.parseLong(str(f, "createTime")) < cursor && list.size() < 10) {
                    JsonObject o = f.deepCopy();
                    o.addProperty("trStatus", "0".equals(Calls.translatorStatus(str(f, "translatorId"))));
                    list.add(o);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("favorites", list);
        return ok(d);
    }

    static Res unfavoriteTranslator(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        boolean removed = favTranslators(a.userId).removeIf(f -> str(f, "id").equals(r.get("favoriteId")));
        return removed ? ok() : fail("3004", "Not collected");
    }

    // ---- collected chats ----

    static List<JsonObject> favChats(String userId) {
        return FAV_CHATS.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<JsonObject>()));
    }

    /** v6/favoriteChart/favoriteChart: one question and its answer of a call. */
    static Res favoriteChat(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        Calls.Call call = Calls.CALLS.get(r.get("flowId"));
        if (call == null || !call.userId.equals(a.userId)) {
            return fail("3005", "No such conversation");
        }
        JsonObject t = translator(call.translatorId);
        JsonObject c = new JsonObject();
        String id = Shop.id("M");
        c.addProperty("id", id);
        c.addProperty("messageId", id);
        c.addProperty("translatorId", call.translatorId);
        c.addProperty("image", t == null ? "" : str(t, "image"));
        c.addProperty("nickName", t == null ? "" : str(t, "nickName"));
        c.addProperty("srcLang", call.srcLang);
        c.addProperty("tarLang", call.tarLang);
        for (String k : new String[]{"askType", "ask", "askVoiceTime", "answerType", "answer", "answerVoiceTime", "sendType"}) {
            c.addProperty(k, r.get(k));
        }
        c.addProperty("favoriteTime", Shop.date(System.currentTimeMillis()));
        favChats(a.userId).add(0, c);
        return ok();
    }

    static Res chatList(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        List<JsonObject> all = favChats(a.userId);
        int start = Math.max(0, parseInt(r.get("startCount"), 0));
        JsonArray list = new JsonArray();
        synchronized (all) {
            for (int i = start; i < all.size() && i < start + 10; i++) {
                list.add(all.get(i));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("totalCount", String.valueOf(all.size()));
        d.add("list", list);
        return ok(d);
    }

    static Res unfavoriteChat(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        boolean removed = favChats(a.userId).removeIf(c -> str(c, "messageId").equals(r.get("messageId")));
        return removed ? ok() : fail("3004", "Not collected");
    }

    /** v6/favoriteChart/shareChart: a share page for a collected chat (id) or for the message sent along. */
    static Res shareChat(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        JsonObject c = null;
        if (!r.get("id").isEmpty()) {
            synchronized (favChats(a.userId)) {
                for (JsonObject f : favChats(a.userId)) {
                    if (str(f, "id").equals(r.get("id"))) {
                        c = f;
                    }
                }
            }
            if (c == null) {
                return fail("3004", "Not collected");
            }
        } else {
            c = new JsonObject();
            c.addProperty("id", Shop.id("S"));
            c.addProperty("ask", r.get("ask"));
            c.addProperty("answer", r.get("answer"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("shareTitle", "A translated conversation");
        d.addProperty("shareText", str(c, "ask") + " - " + str(c, "answer"));
        d.addProperty("shareImage", BackendServer.self() + "static/img/share.png");
        d.addProperty("shareUrl", BackendServer.self() + "static/share/chat.html?id=" + str(c, "id"));
        return ok(d);
    }

    // ---- notes before a call ----

    static Res saveFirstContent(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        if (r.get("flowId").isEmpty() || r.get("content").isEmpty()) {
            return fail("3006", "Nothing to save");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", Shop.id("N"));
        o.addProperty("content", r.get("content"));
        o.addProperty("userId", a.userId);
        o.addProperty("flowId", r.get("flowId"));
        FIRST_CONTENT.computeIfAbsent(r.get("flowId"), k -> Collections.synchronizedList(new ArrayList<JsonObject>())).add(o);
        return ok();
    }

    /** The latest note of the flow, or an empty content when none was kept (the app reads data.content). */
    static Res firstContent(Req r) {
        List<JsonObject> list = FIRST_CONTENT.get(r.get("flowId"));
        if (list == null || list.isEmpty()) {
            JsonObject none = new JsonObject();
            none.addProperty("content", "");
            return ok(none);
        }
        return ok(list.get(list.size() - 1));
    }

    // ---- pages and images ----

    /** static/... and mobile_g/...: a small HTML page naming what was asked for. */
    static Res page(Req r) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + r.path + "</title></head><body><h1>"
                + r.path + "</h1><p>" + r.p + "</p></body></html>";
        return Res.raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** static/**.png|jpg|jpeg|gif: a plain picture whose colour follows its name. */
    static Res image(Req r) throws java.io.IOException {
        String name = r.path;
        int rgb = name.hashCode() & 0xFFFFFF;
        BufferedImage img = new BufferedImage(360, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 360, 200);
        g.setColor(new Color(~rgb & 0xFFFFFF));
        g.fillRect(20, 150, 320, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean jpg = name.endsWith(".jpg") || name.endsWith(".jpeg");
        ImageIO.write(img, jpg ? "jpg" : "png", out);
        return Res.raw(200, jpg ? "image/jpeg" : "image/png", out.toByteArray());
    }

    static void register() {
        on("v6/cfg/getConfig", Content::config);
        on("v6/teLanguage/getTeLanguageList", Content::languageAble);
        on("v6/activity/getAllContent", Content::ads);
        on("home/api/banner", Content::banners);
        on("home/api/provinces", Content::cities);
        on("home/api/tourism", Content::sceneries);
        on("v6/cms/content/index", Content::discovery);
        on("cms/api/discovery/listArticleByDest", Content::articlesByDest);
        on("cms/api/discovery/callArticleList", Content::recommendedArticles);
        on("v6/cms/content/listArticleInFavPage", Content::favPageArticles);
        on("v6/cms/content/getArticleToPush", Content::pushArticles);
        on("cms/api/discovery/incrShareTimes", Content::incrShare);
        on("cms/api/discovery/favoriteArticle", Content::favoriteArticle);
        on("cms/api/accountCenter/listArticle", Content::collectedArticles);
        on("v6/translator/getIndexTrIds", Content::indexTranslators);
        on("v6/translator/getCateTrIds", Content::locationTranslator);
        on("v6/translator/getTranslatorState", Content::translatorState);
        on("v6/favoriteTr/checkFavorite", Content::checkFavorite);
        on("v6/favoriteTr/favoriteTranslator", Content::favoriteTranslator);
        on("v6/favoriteTr/getFavoriteTrList", Content::favoriteTranslators);
        on("v6/favoriteTr/unFavoriteTranslator", Content::unfavoriteTranslator);
        on("v6/favoriteChart/favoriteChart", Content::favoriteChat);
        on("v6/favoriteChart/listFavoriteChart", Content::chatList);
        on("v6/favoriteChart/unfavoriteChart", Content::unfavoriteChat);
        on("v6/favoriteChart/shareChart", Content::shareChat);
        on("v6/imBeforeCall/saveContent", Content::saveFirstContent);
        on("v6/imBeforeCall/getContentList", Content::firstContent);
        on("v6/app/ping", r -> ok());
        on("app/server/ping", r -> ok());

        // audio of cities, sceneries and articles: speech of the file's name
        onPrefix("static/audio/", r -> Res.raw(200, "audio/wav", Services.wav(r.path.substring("static/audio/".length()))));
        onPrefix("static/", r -> r.path.matches("(?i).*\\.(png|jpe?g|gif)$") ? image(r) : page(r));
        onPrefix("mobile_g", Content::page);
        on("", Content::page);
    }
}
