/*
 * Part of the stand-in server: the coach books — grades and textbooks to choose from, books found
 * by grade, textbook, subject, name or ISBN (paged), a book's answer pages, its comments, the
 * user's collected books, and the questions the user put in the wrong-question book.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Serves the coach books from in-memory indexes that the constructor builds from the coach seed:
 * semesters and their levels by semester id, and books by id in seed order. Every request filters
 * those books through matches, which is built from given and empty, and shapes each book through
 * listed. Each cover and blank answer page points at one picture that is stored once. Per-user
 * state is kept only in maps keyed by username: collected books, comments per book and
 * wrong-question entries, and handlers change those sets and maps in place. register returns the
 * instance so that other parts can call subjectBooks and questions.
 */
class CoachApi {
    /** Books per page of searchBook. */
    static final int SEARCH_PAGE_SIZE = 4;
    /** Questions on each answer page: ids "<book>-<page>-<1..n>". */
    static final int QUESTIONS_PER_PAGE = 3;
    /** A white picture: the blank pages and covers. */
    private static final byte[] BLANK_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC");

    /**
     * Its "levels" array, where each level holds "semesters", is indexed by the constructor and is
     * returned unchanged by the level handler; its "books" array fills books.
     */
    private final JSONObject seed = StubServer.seed("coach");
    /** The subjects and textbook editions, which the upload part serves (subject, teachingMaterial). */
    private final JSONObject names = StubServer.seed("upload");
    /**
     * Keeps seed order, so main, subjectBooks and searchBook list books in the order the seed
     * gives them.
     */
    private final Map<String, JSONObject> books = new LinkedHashMap<>();
    /**
     * Every book's "semester" must be a key here, because matches, listed and counselingBook use
     * the lookup result without checking it.
     */
    private final Map<String, JSONObject> semesters = new HashMap<>();
    /** The level of each semester, by semester id. */
    private final Map<String, JSONObject> levels = new HashMap<>();
    /** Collected book ids by username, in the order collected. */
    private final Map<String, Set<String>> collections = new HashMap<>();
    /**
     * Comments by book id, newest first because addComment inserts at index 0; a book with no
     * comments has no entry, and getComment then answers an empty list.
     */
    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    /** Questions in the wrong-question book by username: question id → its book's subject id. */
    private final Map<String, Map<String, String>> questions = new HashMap<>();
    /**
     * Set once per server and passed through StubServer.url wherever a cover or a blank page
     * picture is given, so all of them share one stored file.
     */
    private final String blankUrl;

    private CoachApi(StubServer server) {
        // If two levels list the same semester id, the later level overwrites that id in both
        // semesters and levels.
        for (Object level : seed.getJSONArray("levels")) {
            for (Object semester : ((JSONObject) level).getJSONArray("semesters")) {
                semesters.put(((JSONObject) semester).getString("id"), (JSONObject) semester);
                levels.put(((JSONObject) semester).getString("id"), (JSONObject) level);
            }
        }
        for (Object book : seed.getJSONArray("books")) {
            books.put(((JSONObject) book).getString("id"), (JSONObject) book);
        }
        blankUrl = server.store(BLANK_PNG, "png");
    }

    /** The coach part is handed to the parts that read its books and wrong questions (upload, mistakes). */
    static CoachApi register(StubServer server) {
        CoachApi api = new CoachApi(server);
        server.on("level", request -> api.seed.getJSONArray("levels"));
        server.on("main", request -> api.main(request));
        server.on("searchBook", request -> api.searchBook(request));
        // Inserting at index 0 reverses the set's collecting order, so the newest comes first:
        // collecting A and then B gives [B, A].
        server.on("getCollect", request -> {
            List<Object> list = new ArrayList<>();
            for (String id : api.collected(request.user())) {
                list.add(0, api.listed(api.books.get(id)));
            }
            return list;
        });
        // Toggles the book: remove returns true when the book was already collected, so a second
        // call undoes the first. book() runs before user(), so an unknown id is refused before a
        // visitor is.
        server.on("collect", request -> {
            JSONObject book = api.book(request.str("id"));
            Set<String> collected = api.collected(request.user());
            if (collected.remove(book.getString("id"))) {
                return "已取消收藏";
            }
            collected.add(book.getString("id"));
            return "已收藏";
        });
        server.on("counselingBook", request -> api.counselingBook(request));
        server.on("bookPageInfo", request -> api.bookPageInfo(request));
        // The id is resolved through book(), so an unknown id is refused instead of getting an
        // empty list, and the key used is the book's own id.
        server.on("getComment", request -> {
            JSONObject data = new JSONObject();
            data.put("list", api.comments.getOrDefault(api.book(request.str("id")).getString("id"), new ArrayList<>()));
            return data;
        });
        // user() comes first, so a visitor is refused before the book or the text is checked. Text
        // made only of whitespace is refused, but accepted text is stored untrimmed.
        server.on("addComment", request -> {
            StubServer.User user = request.user();
            JSONObject book = api.book(request.str("id"));
            String content = request.str("comment");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.Refused("评论内容不能为空");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("content", content);
            comment.put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            JSONObject writer = new JSONObject(true);
            writer.put("username", user.username);
            writer.put("nickname", user.nickname);
            writer.put("avatar", "");
            comment.put("user", writer);
            api.comments.computeIfAbsent(book.getString("id"), k -> new ArrayList<>()).add(0, comment);
            return null;
        });
        // question() only validates the id; its format and ranges decide refusal before the user
        // is looked up.
        server.on("queryCollectState", request -> {
            String id = request.str("id");
            api.question(id);
            return api.questions(request.user()).containsKey(id);
        });
        // Toggles the question: remove gives null when the question was absent, and the question
        // is then added with its book's subjectId as the value.
        server.on("bookPageInfoCollect", request -> {
            Map<String, String> mine = api.questions(request.user());
            String id = request.str("id");
            JSONObject book = api.question(id);
            if (mine.remove(id) == null) {
                mine.put(id, book.getString("subjectId"));
            }
            return null;
        });
        return api;
    }

    /**
     * Groups the books that fit the body's fields under the upload seed's subjects, in that
     * subject order. Subjects with no fitting book are left out. Each book is cut down to id, name
     * and bookCover.
     */
    private Object main(StubServer.Request request) {
        Predicate<JSONObject> chosen = matches(request.body);
        Map<String, JSONObject> bySubject = new LinkedHashMap<>();
        for (Object s : names.getJSONArray("subjects")) {
            JSONObject subject = (JSONObject) s;
            JSONArray list = new JSONArray();
            for (JSONObject book : books.values()) {
                // A book whose subjectId matches no subject in the upload seed never shows up
                // here.
                if (chosen.test(book) && book.getString("subjectId").equals(subject.getString("id"))) {
                    list.add(copy(listed(book), "id", "name", "bookCover"));
                }
            }
            if (!list.isEmpty()) {
                JSONObject row = new JSONObject(true);
                row.put("subjectId", subject.getString("id"));
                row.put("subjectName", subject.getString("subjectName"));
                row.put("counselingBooks", list);
                bySubject.put(subject.getString("id"), row);
            }
        }
        return bySubject.values();
    }

    /** The books of a subject that fit the given fields (subject with its optional fields). */
    List<JSONObject> subjectBooks(StubServer.Request request) {
        // Unlike main, this returns full listed items with no grouping; an empty body lets every
        // book through.
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject book : books.values()) {
            if (matches(request.body).test(book)) {
                found.add(listed(book));
            }
        }
        return found;
    }

    /**
     * A missing "filter" becomes an empty object, which every book passes. The page number is
     * raised to at least 1, so page 0 or a negative page gives page 1. "collected" is false for
     * every book when the caller is a visitor.
     */
    private Object searchBook(StubServer.Request request) {
        JSONObject filter = request.body.getJSONObject("filter");
        Predicate<JSONObject> chosen = matches(filter == null ? new JSONObject() : filter);
        Set<String> collected = collected(request);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject book : books.values()) {
            if (chosen.test(book)) {
                JSONObject item = listed(book);
                item.put("collected", collected.contains(book.getString("id")));
                found.add(item);
            }
        }
        return StubServer.page(found, Math.max(1, request.integer("page")), SEARCH_PAGE_SIZE);
    }

    /**
     * Books fitting the filter fields that are given (empty or "null" means any): levelValue,
     * grade, semesterValue, teachingMaterialId (comma-separated, any of them), subjectId, name
     * (a part of the book's name), isbn.
     */
    private Predicate<JSONObject> matches(JSONObject filter) {
        // The filter is read each time the predicate is tested, and every condition must hold. For
        // example, teachingMaterialId "2,5" lets a book with "5" through, and name "代数" lets
        // through any name that contains it. The other fields need an exact string match, and
        // levelValue is taken from the level of the book's semester.
        return book -> {
            JSONObject semester = semesters.get(book.getString("semester"));
            return given(filter, "levelValue", levels.get(book.getString("semester")).getString("levelValue"))
                    && given(filter, "grade", semester.getString("grade"))
                    && given(filter, "semesterValue", semester.getString("semesterValue"))
                    && given(filter, "subjectId", book.getString("subjectId"))
                    && given(filter, "isbn", book.getString("isbn"))
                    && (empty(filter.getString("name")) || book.getString("name").contains(filter.getString("name")))
                    && (empty(filter.getString("teachingMaterialId")) || Arrays.asList(
                    filter.getString("teachingMaterialId").split(",")).contains(book.getString("teachingMaterialId")));
        };
    }

    /**
     * A field that is missing, empty or the text "null" matches every value; for example, grade
     * "null" does not filter at all.
     */
    private static boolean given(JSONObject filter, String field, String value) {
        return empty(filter.getString(field)) || filter.getString(field).equals(value);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty() || "null".equals(value);
    }

    /**
     * totalPage is read with getIntValue, so a book without it reports 0. The semester is cut down
     * to its id and name, and collect is false for a visitor.
     */
    private Object counselingBook(StubServer.Request request) throws StubServer.Refused {
        JSONObject book = book(request.str("id"));
        JSONObject data = listed(book);
        data.put("totalPage", book.getIntValue("totalPage"));
        data.put("semester", copy(semesters.get(book.getString("semester")), "id", "semesterName"));
        data.put("teachingMaterial", StubServer.byId(names.getJSONArray("teachingMaterials"), book.getString("teachingMaterialId")));
        data.put("collect", collected(request).contains(book.getString("id")));
        return data;
    }

    /**
     * Builds one entry for each page from 1 to totalPage, with id "<book>-<n>" and the same blank
     * picture; totalPage 0 gives no pages. Only the page number is raised to at least 1, and size
     * is passed on as it is.
     */
    private Object bookPageInfo(StubServer.Request request) throws StubServer.Refused {
        JSONObject book = book(request.str("id"));
        List<JSONObject> pages = new ArrayList<>();
        for (int n = 1; n <= book.getIntValue("totalPage"); n++) {
            JSONObject page = new JSONObject(true);
            page.put("id", book.getString("id") + "-" + n);
            page.put("pageNum", n);
            page.put("blankImage", StubServer.url(blankUrl));
            pages.add(page);
        }
        return StubServer.page(pages, Math.max(1, request.integer("page")), request.integer("size"));
    }

    /** A book as lists show it. */
    private JSONObject listed(JSONObject book) {
        // levelName joins the level name and the semester name with no separator between them.
        JSONObject item = copy(book, "id", "name", "description");
        JSONObject semester = semesters.get(book.getString("semester"));
        item.put("levelName", levels.get(book.getString("semester")).getString("levelName") + semester.getString("semesterName"));
        item.put("subjectName", StubServer.byId(names.getJSONArray("subjects"), book.getString("subjectId")).getString("subjectName"));
        item.put("bookCover", StubServer.url(blankUrl));
        return item;
    }

    /**
     * A null id also finds nothing in the map, so it is refused the same way as an unknown id.
     */
    private JSONObject book(String id) throws StubServer.Refused {
        JSONObject book = books.get(id);
        if (book == null) {
            throw new StubServer.Refused("教辅不存在");
        }
        return book;
    }

    /** The book of a question id "<book>-<page>-<n>", or refused when there is no such question. */
    private JSONObject question(String id) throws StubServer.Refused {
        // A null id gives no parts and is refused. With totalPage 5, "b1-2-3" is accepted, while
        // "b1-6-1" and "b1-2-4" are refused because they exceed the page count or
        // QUESTIONS_PER_PAGE. A book id that contains "-" splits into more than three parts, so
        // its questions are always refused.
        String[] parts = id == null ? new String[0] : id.split("-");
        JSONObject book = parts.length == 3 ? books.get(parts[0]) : null;
        if (book == null || !parts[1].matches("\\d+") || !parts[2].matches("\\d+")
                || Integer.parseInt(parts[1]) < 1 || Integer.parseInt(parts[1]) > book.getIntValue("totalPage")
                || Integer.parseInt(parts[2]) < 1 || Integer.parseInt(parts[2]) > QUESTIONS_PER_PAGE) {
            throw new StubServer.Refused("题目不存在");
        }
        return book;
    }

    /**
     * Creates the set on first use and keeps it, so callers add to and remove from the stored set
     * directly.
     */
    private Set<String> collected(StubServer.User user) {
        return collections.computeIfAbsent(user.username, k -> new LinkedHashSet<>());
    }

    /** The logged-in user's collected books; a visitor has collected none. */
    private Set<String> collected(StubServer.Request request) {
        // A visitor gets an empty set that is never stored; its callers only read it with
        // contains.
        try {
            return collected(request.user());
        } catch (StubServer.Refused visitor) {
            return Collections.emptySet();
        }
    }

    /**
     * Created on first use and kept in insertion order; callers change the returned map in place.
     */
    Map<String, String> questions(StubServer.User user) {
        return questions.computeIfAbsent(user.username, k -> new LinkedHashMap<>());
    }

    /**
     * A field absent from the source is put with a null value. Values are the source's own objects
     * and are not cloned, and the ordered JSONObject keeps the fields in the order given.
     */
    private static JSONObject copy(JSONObject from, String... fields) {
        JSONObject to = new JSONObject(true);
        for (String field : fields) {
            to.put(field, from.get(field));
        }
        return to;
    }
}
