package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

/**
 * Part of the replacement backend (see {@link StubServer}): a chapter's comments. Members may write
 * (up to 400 characters), like (a toggle), report with one of the config's comment issue codes,
 * and delete their own comments; lists page by cursor (the last comment id under "recent", the
 * page number under "likes"), and the history lists page by the last posted time in seconds.
 */
public final class CommentEndpoints {
    static final int PAGE_SIZE = 20, MAX_LENGTH = 400;

    /** One comment; the likes and reports are the member ids that gave them. */
    public static final class Comment {
        public final String id, contentType, authorId, authorName, text;
        public final int contentId, chapterId;
        public final long postedAt;
        public final Set<String> likes = ConcurrentHashMap.newKeySet(), reports = ConcurrentHashMap.newKeySet();
        public volatile String status = "normal";

        public Comment(String id, String contentType, int contentId, int chapterId, String authorId, String authorName, String text) {
            this.id = id;
            this.contentType = contentType;
            this.contentId = contentId;
            this.chapterId = chapterId;
            this.authorId = authorId;
            this.authorName = authorName;
            this.text = text;
            this.postedAt = System.currentTimeMillis();
        }
    }

    private final Backend backend;
    public final List<Comment> comments = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    CommentEndpoints(StubServer server, Backend backend) {
        this.backend = backend;
        for (String type : ContentEndpoints.TYPES) {
            server.route("GET", type + "/{contentId}/chapter/{chapterId}/comment/permission", this::permission)
                  .route("GET", type + "/{contentId}/chapter/{chapterId}/comment/{orderType}", this::list)
                  .route("POST", type + "/{contentId}/chapter/{chapterId}/comment", this::post)
                  .route("POST", type + "/comment/{commentId}/like", this::like)
                  .route("POST", type + "/comment/{commentId}/report/{category}", this::report)
                  .route("DELETE", type + "/comment/{commentId}", this::delete);
        }
        server.route("GET", "comment/history", r -> history(r, null))
              .route("GET", "comment/history/author/{authorUserId}", r -> history(r, r.vars.get("authorUserId")));
    }

    private Comment find(String id) {
        return comments.stream().filter(c -> c.id.equals(id) && !"deleted".equals(c.status)).findFirst().orElse(null);
    }

    /** How many comments a chapter has, as its chapter answers count them. */
    long count(int contentId, int chapterId) {
        return comments.stream().filter(c -> !"deleted".equals(c.status) && c.contentId == contentId && c.chapterId == chapterId).count();
    }

    private Object permission(StubServer.Request r) {
        return backend.member(r) == null ? fail(401, "Sign in to write a comment.") : ok(Map.of());
    }

    private Object post(StubServer.Request r) {
        Backend.Member m = backend.member(r);
        if (m == null) return fail(401, "Sign in to write a comment.");
        String text = r.param("comment");
        if (text == null || text.trim().isEmpty()) return fail(400, "The comment is empty.");
        if (text.length() > MAX_LENGTH) return fail(400, "A comment can have at most " + MAX_LENGTH + " characters.");
        String type = r.path.split("/")[0];
        comments.add(new Comment(String.valueOf(nextId.getAndIncrement()), type, Integer.parseInt(r.vars.get("contentId")),
                Integer.parseInt(r.vars.get("chapterId")), m.userId, m.guest ? "Guest " + m.userId : "Member " + m.userId, text));
        return ok(Map.of());
    }

    private Object like(StubServer.Request r) {
        Backend.Member m = backend.member(r);
        if (m == null) return fail(401, "Sign in first.");
        Comment c = find(r.vars.get("commentId"));
        if (c == null) return fail(404, "The comment is gone.");
        if (!c.likes.remove(m.userId)) c.likes.add(m.userId);
        return ok(Map.of());
    }

    private Object report(StubServer.Request r) {
        Backend.Member m = backend.member(r);
        if (m == null) return fail(401, "Sign in first.");
        Comment c = find(r.vars.get("commentId"));
        if (c == null) return fail(404, "The comment is gone.");
        String category = r.vars.get("category");
        boolean known = "etc".equals(category);
        for (JsonElement e : backend.seed.getAsJsonObject("config").getAsJsonObject("category").getAsJsonArray("commentIssues"))
            known |= category.equals(e.getAsJsonObject().get("code").getAsString());
        if (!known) return fail(400, "Unknown report category.");
        c.reports.add(m.userId);
        return ok(Map.of());
    }

    private Object delete(StubServer.Request r) {
        Backend.Member m = backend.member(r);
        if (m == null) return fail(401, "Sign in first.");
        Comment c = find(r.vars.get("commentId"));
        if (c == null) return fail(404, "The comment is gone.");
        if (!c.authorId.equals(m.userId)) return fail(403, "Only your own comments can be deleted.");
        c.status = "deleted";
        return ok(Map.of());
    }

    private Object list(StubServer.Request r) {
        Backend.Member m = backend.member(r);
        int contentId = Integer.parseInt(r.vars.get("contentId")), chapterId = Integer.parseInt(r.vars.get("chapterId"));
        String type = r.path.split("/")[0];
        List<Comment> all = comments.stream()
                .filter(c -> !"deleted".equals(c.status) && c.contentType.equals(type) && c.contentId == contentId && c.chapterId == chapterId)
                .collect(Collectors.toCollection(ArrayList::new));
        Comparator<Comment> newest = Comparator.comparingInt((Comment c) -> Integer.parseInt(c.id)).reversed();
        String cursor = r.param("lastRespondedSeqNo");
        int pageNo = 0;
        if ("likes".equals(r.vars.get("orderType"))) {
            all.sort(Comparator.comparingInt((Comment c) -> c.likes.size()).reversed().thenComparing(newest));
            pageNo = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
            return page(all, pageNo * PAGE_SIZE, pageNo, m);
        }
        all.sort(newest);
        int from = 0;
        if (cursor != null && !cursor.isEmpty() && !"0".equals(cursor)) {
            for (int i = 0; i < all.size(); i++) if (all.get(i).id.equals(cursor)) from = i + 1;
            pageNo = from / PAGE_SIZE;
        }
        return page(all, from, pageNo, m);
    }

    private Object history(StubServer.Request r, String authorId) {
        Backend.Member m = backend.member(r);
        String who = authorId != null ? authorId : m == null ? "" : m.userId;
        String cursor = r.param("lastRespondedPostedSeconds");
        long before = cursor == null || cursor.isEmpty() ? Long.MAX_VALUE : Long.parseLong(cursor);
        List<Comment> all = comments.stream()
                .filter(c -> !"deleted".equals(c.status) && c.authorId.equals(who) && c.postedAt / 1000 <= before)
                .sorted(Comparator.comparingInt((Comment c) -> Integer.parseInt(c.id)).reversed())
                .collect(Collectors.toCollection(ArrayList::new));
        if (cursor != null && !cursor.isEmpty()) all.removeIf(c -> c.postedAt / 1000 == before);
        return page(all, 0, 0, m);
    }

    private Object page(List<Comment> all, int from, int pageNo, Backend.Member m) {
        List<Object> items = new ArrayList<>();
        int to = Math.min(all.size(), from + PAGE_SIZE);
        for (Comment c : all.subList(Math.min(from, all.size()), to)) items.add(item(c, m));
        int totalPages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        boolean hasNext = to < all.size();
        return ok(map("page", map("totalPages", totalPages, "currentPageNo", pageNo, "pageSize", PAGE_SIZE, "hasNext", hasNext,
                "totalElements", (long) all.size(), "nextPageNo", hasNext ? pageNo + 1 : null), "comments", items));
    }

    private Map<String, Object> item(Comment c, Backend.Member m) {
        String me = m == null ? "" : m.userId;
        // The title's and chapter's names, and the chapter's thumbnail, as the catalogue gives them.
        JsonObject content = backend.content.contentSeed(c.contentId), chapter = backend.content.chapter(c.contentId, c.chapterId);
        return map("id", c.id, "comment", c.text, "totalLikes", c.likes.size(),
                "reaction", map("liked", c.likes.contains(me), "reported", c.reports.contains(me)),
                "postedAt", Instant.ofEpochMilli(c.postedAt).toString(),
                "author", map("userId", Long.parseLong(c.authorId), "nickname", c.authorName, "profileImageUrl", ""),
                "contentType", c.contentType, "contentId", c.contentId, "contentName", ContentEndpoints.str(content, "name", "Content " + c.contentId),
                "mature", false, "chapterId", c.chapterId, "chapterName", ContentEndpoints.str(chapter, "name", "Chapter " + c.chapterId),
                "chapterThumbnail", map("url", backend.viewer.thumbnail(c.contentId, c.chapterId)), "status", c.status);
    }
}
