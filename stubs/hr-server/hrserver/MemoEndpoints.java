package hrserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Memos: send (plain or with one attachment), inbox, outbox, search, detail, read log, attachment
 * download, delete. A memo reaches each To and CC receiver's inbox and notifications and the
 * sender's outbox; a delete takes it out of the deleting user's lists only.
 */
class MemoEndpoints {
    private final HrData data;
    private final List<Memo> memos = new ArrayList<>();

    MemoEndpoints(HrData data) {
        this.data = data;
        create("E1004", "E1001,E1002", "E1005", "Quarterly targets", "<p>Please send your quarterly targets by Friday.</p>", null);
        Memo agenda = create("E1005", "E1001", "", "Meeting agenda", "<p>The agenda of Monday's meeting is attached.</p>", null);
        addAttachment(agenda, "agenda.txt", "Agenda: 1. Targets 2. Training 3. Any other business\n".getBytes(StandardCharsets.UTF_8));
        create("E1001", "E1004", "", "Training request", "<p>I would like to attend the spreadsheet training.</p>", null);
    }

    void register(HrServer server) {
        server.route("getAllInboxMemo", r -> DirectoryEndpoints.page(list(r.q("userid"), "inbox", ""), r.q("offset")));
        server.route("getMemosOutbox", r -> DirectoryEndpoints.page(list(r.q("userid"), "outbox", ""), r.q("offset")));
        server.route("getMemoBySearchKeyWord", r -> DirectoryEndpoints.page(
                list(r.q("userid"), r.q("memoType"), r.q("searchkey")), r.q("offset")));
        server.route("getMemoDetailByMemoID", this::detail);
        server.route("insertReadLog", this::readLog);
        server.route("downloadFile", this::download);
        server.route("getMemoCC", this::receivers);
        server.route("deleteMemo", this::delete);
        server.route("saveNewMemoWithModelWithCC", r -> saveFromModel(r, true));
        server.route("saveNewMemoWithModel", r -> saveFromModel(r, false));
        server.route("saveMemoWithAttachment", this::saveWithAttachment);
    }

    static class Memo {
        int id;
        String senderId, subject, body, timestamp;
        List<String> to = new ArrayList<>(), cc = new ArrayList<>();
        List<Attachment> attachments = new ArrayList<>();
        Set<String> readBy = new LinkedHashSet<>(), deletedBy = new LinkedHashSet<>();

        boolean receivedBy(String empId) {
            return to.contains(empId) || cc.contains(empId);
        }

        boolean readByAll() {
            return readBy.containsAll(to) && readBy.containsAll(cc);
        }
    }

    static class Attachment {
        String id, fileName, folderName;
        byte[] bytes;
    }

    /** Comma-separated employee ids (as the app sends them) to known ids; an unknown one is refused. */
    private List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        for (String part : (commaList == null ? "" : commaList).split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            HrData.Employee e = data.employee(part);
            if (e == null) {
                throw new IllegalArgumentException("Unknown employee: " + part.trim());
            }
            if (!ids.contains(e.empId)) {
                ids.add(e.empId);
            }
        }
        return ids;
    }

    private Memo create(String senderId, String to, String cc, String subject, String html, String plain) {
        HrData.Employee sender = data.employee(senderId);
        if (sender == null) {
            throw new IllegalArgumentException("Unknown sender: " + senderId);
        }
        Memo memo = new Memo();
        memo.to = ids(to);
        memo.cc = ids(cc);
        memo.cc.removeAll(memo.to);
        if (memo.to.isEmpty() || subject == null || subject.trim().isEmpty()) {
            throw new IllegalArgumentException("A memo needs a receiver and a subject.");
        }
        memo.id = memos.size() + 1;
        memo.senderId = sender.empId;
        memo.subject = subject.trim();
        memo.body = html == null || html.isEmpty() ? escape(plain == null ? "" : plain) : html;
        memo.timestamp = HrData.now();
        memos.add(memo);
        for (String receiver : memo.to) {
            data.notify(receiver, "Memo", String.valueOf(memo.id), memo.subject, memo.subject, memo.senderId);
        }
        for (String receiver : memo.cc) {
            data.notify(receiver, "Memo", String.valueOf(memo.id), memo.subject, memo.subject, memo.senderId);
        }
        return memo;
    }

    private void addAttachment(Memo memo, String fileName, byte[] bytes) {
        Attachment a = new Attachment();
        a.id = String.valueOf(memo.id * 100 + memo.attachments.size() + 1);
        a.fileName = fileName;
        a.folderName = "memo" + memo.id;
        a.bytes = bytes;
        memo.attachments.add(a);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }

    private Memo memo(String memoId) {
        for (Memo m : memos) {
            if (String.valueOf(m.id).equals(memoId.trim())) {
                return m;
            }
        }
        return null;
    }

    /** The user's inbox or outbox, newest first, narrowed to memos holding the key. */
    private List<Object> list(String userId, String memoType, String key) {
        HrData.Employee user = data.employee(userId);
        List<Object> rows = new ArrayList<>();
        if (user == null) {
            return rows;
        }
        boolean outbox = "outbox".equalsIgnoreCase(memoType.trim());
        String k = key.trim().toLowerCase();
        for (int i = memos.size() - 1; i >= 0; i--) {
            Memo m = memos.get(i);
            boolean inBox = outbox ? m.senderId.equals(user.empId) : m.receivedBy(user.empId);
            String text = (m.subject + " " + m.body + " " + m.senderId + " " + data.employee(m.senderId).fullName).toLowerCase();
            if (inBox && !m.deletedBy.contains(user.empId) && text.contains(k)) {
                rows.add(message(m, user.empId, outbox));
            }
        }
        return rows;
    }

    /** A memo in the names of the app's MessageModel, as the given user sees it. */
    private Map<String, Object> message(Memo m, String userId, boolean outbox) {
        HrData.Employee sender = data.employee(m.senderId);
        List<String> toNames = new ArrayList<>();
        for (String id : m.to) {
            toNames.add(data.employee(id).fullName);
        }
        List<Object> attachments = new ArrayList<>();
        for (Attachment a : m.attachments) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", a.id);
            row.put("memoID", String.valueOf(m.id));
            row.put("fileName", a.fileName);
            row.put("folderName", a.folderName);
            row.put("filesizeInB", String.valueOf(a.bytes.length));
            attachments.add(row);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", m.id);
        row.put("fromID", sender.empId);
        row.put("fromName", sender.fullName);
        row.put("subject", m.subject);
        row.put("message", m.body);
        row.put("timestamp", m.timestamp);
        row.put("to", String.join(", ", toNames));
        row.put("picture", sender.picture());
        row.put("msgType", outbox ? "outbox" : "inbox");
        row.put("isRead", outbox ? m.readByAll() : m.readBy.contains(userId));
        row.put("attchmentList", attachments);
        row.put("memoReceiverList", receiverRows(m));
        return row;
    }

    private List<Object> receiverRows(Memo m) {
        List<Object> rows = new ArrayList<>();
        for (String id : m.to) {
            rows.add(receiverRow(m, id, "To"));
        }
        for (String id : m.cc) {
            rows.add(receiverRow(m, id, "CC"));
        }
        return rows;
    }

    private Object receiverRow(Memo m, String empId, String toCc) {
        HrData.Employee e = data.employee(empId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("MemoID", String.valueOf(m.id));
        row.put("ReceiverID", e.empId);
        row.put("FullName", e.fullName);
        row.put("Desig", e.desName);
        row.put("Dept", e.deptName);
        row.put("ToCC", toCc);
        return row;
    }

    /** {msg, HttpStatusCode, memoList}: the memo when the user sent or received it and has not deleted it. */
    private Object detail(HrServer.Request r) {
        Memo m = memo(r.q("MemoID"));
        HrData.Employee user = data.employee(r.q("OfficeID"));
        List<Object> list = new ArrayList<>();
        if (m != null && user != null && !m.deletedBy.contains(user.empId)
                && (m.senderId.equals(user.empId) || m.receivedBy(user.empId))) {
            list.add(message(m, user.empId, !m.receivedBy(user.empId)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("msg", list.isEmpty() ? "Memo not found." : "success");
        answer.put("HttpStatusCode", list.isEmpty() ? "404" : "200");
        answer.put("memoList", list);
        return answer;
    }

    /** A receiver has read the memo: his inbox and the sender's outbox show it, and its notification is read. */
    private Object readLog(HrServer.Request r) {
        Memo m = memo(r.q("MemoID"));
        HrData.Employee reader = data.employee(r.q("ReceiverID"));
        boolean receiver = m != null && reader != null && m.receivedBy(reader.empId);
        if (receiver && "1".equals(r.q("IsRead"))) {
            m.readBy.add(reader.empId);
            for (HrData.Notification n : data.notifications) {
                if (n.EmpID.equals(reader.empId) && "Memo".equals(n.NotificationType) && n.MemoLeaveID.equals(String.valueOf(m.id))) {
                    n.IsRead = "true";
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ID", receiver ? String.valueOf(m.id * 1000 + m.readBy.size()) : "0");
        answer.put("MemoID", r.q("MemoID"));
        answer.put("ReceiverID", r.q("ReceiverID"));
        answer.put("LogTime", HrData.now());
        answer.put("IsRead", receiver && m.readBy.contains(reader.empId) ? "1" : "0");
        return answer;
    }

    /** {HttpStatusCode, ID, Msg, Data}: the attachment's bytes in Base64. */
    private Object download(HrServer.Request r) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (Memo m : memos) {
            for (Attachment a : m.attachments) {
                if (a.folderName.equals(r.q("FolderName")) && a.fileName.equals(r.q("FileName"))) {
                    answer.put("HttpStatusCode", "200");
                    answer.put("ID", a.id);
                    answer.put("Msg", "success");
                    answer.put("Data", Base64.getEncoder().encodeToString(a.bytes));
                    return answer;
                }
            }
        }
        answer.put("HttpStatusCode", "404");
        answer.put("ID", "0");
        answer.put("Msg", "File not found.");
        answer.put("Data", "");
        return answer;
    }

    private Object receivers(HrServer.Request r) {
        Memo m = memo(r.q("memoID"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("msg", m == null ? "Memo not found." : "success");
        answer.put("HttpStatusCode", m == null ? "404" : "200");
        answer.put("memoReceiverList", m == null ? new ArrayList<>() : receiverRows(m));
        return answer;
    }

    /** Takes the listed memos out of the user's own lists. */
    private Object delete(HrServer.Request r) {
        HrData.Employee user = data.employee(r.q("officeID"));
        int deleted = 0;
        for (Map<?, ?> row : r.json(Map[].class)) {
            Memo m = memo(String.valueOf(((Number) row.get("id")).intValue()));
            if (user != null && m != null && (m.senderId.equals(user.empId) || m.receivedBy(user.empId))
                    && m.deletedBy.add(user.empId)) {
                deleted++;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Msg", deleted + " memo(s) deleted.");
        answer.put("Success", deleted > 0 ? "true" : "false");
        answer.put("InsertID", String.valueOf(deleted));
        return answer;
    }

    private Object saveFromModel(HrServer.Request r, boolean withCc) {
        Map<?, ?> model = r.json(Map.class);
        Memo m = create(text(model.get("SenderOfficeID")), text(model.get("ReceiverOfficeID")),
                withCc ? text(model.get("ReceiverCCOfficeID")) : "", text(model.get("MemoSubject")),
                text(model.get("MemoBodyHtml")), text(model.get("MemoBody")));
        return List.of(message(m, m.senderId, true));
    }

    /** The multipart send: the memo's fields as text parts and its one file in the part "photo". */
    private Object saveWithAttachment(HrServer.Request r) {
        Map<String, HrServer.Part> parts = r.parts();
        HrServer.Part file = parts.get("photo");
        if (file == null || file.fileName == null) {
            throw new IllegalArgumentException("No file in the part \"photo\".");
        }
        Memo m = create(part(parts, "SenderOfficeID"), part(parts, "ReceiverOfficeID"), part(parts, "ReceiverCCOfficeID"),
                part(parts, "MemoSubject"), part(parts, "MemoBodyHtml"), part(parts, "MemoBody"));
        addAttachment(m, file.fileName, file.bytes);
        return List.of(message(m, m.senderId, true));
    }

    private static String part(Map<String, HrServer.Part> parts, String name) {
        return parts.containsKey(name) ? parts.get(name).text() : "";
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
