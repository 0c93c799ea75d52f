/*
 * Stand-in for the vendor's Store Manager server: the store's shifts as the open-shift screens
 * use them (listed, added, edited, deleted, copied, moved, assigned), their notes and the
 * associates' responses to open shifts, from stubs/server/data/openshifts.json.
 *
 * One list holds every shift: assignedTo 0 is an open shift, else the person who works it. A
 * week's schedule id (genShiftId) is its first day as yyyyMMdd; seed days are offsets from the
 * current week's first day, turned into dates when the data is first read.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

final class OpenShiftRoutes {
    private static final String WP = "/rws/controller/rws/weekplan/";
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    private OpenShiftRoutes() {
    }

    static void register(StandInServer s) {
        String list = WP + "mobile/schedule/openshift/list/unitlvl/{unitId}/{genShiftId}/";
        s.route("GET", list + "withtasks.json", ex -> Reply.json(openShifts(ex, null)));
        s.route("GET", list + "{date}/{start}/{duration}/{cross}/withtasks.json", ex -> Reply.json(openShifts(ex, ex.param("date"))));
        String basic = WP + "mobile/schedule/openshift/basic/{unitId}/{genShiftId}";
        s.route("POST", basic + ".json", OpenShiftRoutes::add);
        s.route("PUT", basic + "/{shiftSeqNo}.json", OpenShiftRoutes::edit);
        s.route("DELETE", basic + "/{shiftSeqNo}.json", OpenShiftRoutes::delete);
        String actions = WP + "mobile/schedule/openshift/advanced/actions/";
        s.route("POST", actions + "copy/{genShiftId}/{unitId}/{shiftSeqNo}.json", ex -> copyOrMove(ex, false));
        s.route("POST", actions + "move/{genShiftId}/{unitId}/{shiftSeqNo}.json", ex -> copyOrMove(ex, true));
        // the stand-in has one store, so no associate of a nearby store may take a shift
        s.route("GET", actions + "assignopenshift/nearbystore/{genShiftId}/{unitId}/{shiftSeqNo}/{aboveStore}.json", ex -> Reply.json(new JsonObject()));
        s.route("GET", actions + "assignopenshift/{genShiftId}/{unitId}/{shiftSeqNo}/{aboveStore}.json", OpenShiftRoutes::assignable);
        String assign = WP + "web/schedule/openshift/advanced/actions/assign/{genShiftId}/{unitId}/{shiftSeqNo}/{targetUnitId}/{personId}/{date}";
        s.route("POST", assign + ".json", OpenShiftRoutes::assign);
        s.route("POST", assign + "/{start}/{duration}/{reasonCd}.json", OpenShiftRoutes::assign);
        s.route("POST", assign + "/{start}/{duration}/.json", OpenShiftRoutes::assign);
        s.route("GET", WP + "mobile/schedule/ess/response/{requestNo}.json", OpenShiftRoutes::responses);
        s.route("GET", WP + "web/schedule/ess/response/{requestNo}.json", OpenShiftRoutes::responses);
        s.route("POST", WP + "web/schedule/ess/response/decline/{requestNo}/{personId}.json", OpenShiftRoutes::declineResponse);
        String notes = WP + "mobile/schedule/notes/";
        s.route("GET", notes + "list/shiftlvl/{unitId}/{genShiftId}/{owner}.json", ex -> notes(ex, "S"));
        s.route("GET", notes + "list/associatelvl/{unitId}/{genShiftId}/{owner}.json", ex -> notes(ex, "E"));
        s.route("POST", notes + "list/addnotes/{unitId}/{genShiftId}.json", OpenShiftRoutes::saveNotes);
        s.route("DELETE", notes + "basic/deletenote/{unitId}/{genShiftId}/{noteId}.json", OpenShiftRoutes::deleteNote);
        // the week's state (owned by the schedule part): a week from the current one on is editable
        s.route("GET", WP + "mobile/schedule/core/status/{unitId}/{date}.json", OpenShiftRoutes::weekStatus);
        // My Store's week summary (owned by the My Store part), in its plainest form: the week's
        // schedule id and the store's associates
    }

    // ---- the data

    static JsonObject data(Store store) {
        JsonObject data = store.seed("openshifts.json");
        if (!data.has("dated")) {
            LocalDate first = weekStart(store, today(store));
            for (JsonElement e : data.getAsJsonArray("shifts")) {
                JsonObject shift = e.getAsJsonObject();
                setDate(store, shift, first.plusDays(shift.remove("day").getAsInt()));
            }
            for (JsonElement e : data.getAsJsonArray("notes")) {
                JsonObject note = e.getAsJsonObject();
                note.addProperty("genShiftId", ymd(first));
                note.addProperty("lastUpdateTime", System.currentTimeMillis());
            }
            data.addProperty("dated", true);
        }
        return data;
    }

    static JsonArray shifts(Store store) {
        return data(store).getAsJsonArray("shifts");
    }

    static JsonObject shift(Store store, int shiftSeqNo) {
        for (JsonElement e : shifts(store)) {
            if (e.getAsJsonObject().get("shiftSeqNo").getAsInt() == shiftSeqNo) return e.getAsJsonObject();
        }
        return null;
    }

    /** The shifts of one week (genShiftId) that the person works, 0: the open ones. */
    static JsonArray shiftsOf(Store store, String genShiftId, int assignedTo) {
        JsonArray out = new JsonArray();
        for (JsonElement e : shifts(store)) {
            JsonObject shift = e.getAsJsonObject();
            if (shift.get("assignedTo").getAsInt() == assignedTo && String.valueOf(shift.get("genShiftId").getAsInt()).equals(genShiftId)) {
                out.add(withCounts(store, shift));
            }
        }
        return out;
    }

    private static JsonObject withCounts(Store store, JsonObject shift) {
        JsonObject copy = shift.deepCopy();
        int seqNo = shift.get("shiftSeqNo").getAsInt();
        copy.addProperty("noteCount", notesOf(store, "S", seqNo).size());
        int responses = 0;
        for (JsonElement r : data(store).getAsJsonArray("responses")) {
            if (r.getAsJsonObject().get("requestNo").getAsInt() == shift.get("requestNo").getAsInt()) responses++;
        }
        copy.addProperty("numOfResponses", responses);
        return copy;
    }

    private static void setDate(Store store, JsonObject shift, LocalDate date) {
        shift.addProperty("startDate", ymd(date));
        shift.addProperty("startDateSkey", ymd(date));
        shift.addProperty("genShiftId", ymd(weekStart(store, date)));
        for (JsonElement t : shift.getAsJsonArray("wtasks")) {
            t.getAsJsonObject().addProperty("shiftSeqNo", shift.get("shiftSeqNo").getAsInt());
            t.getAsJsonObject().addProperty("genShiftId", shift.get("genShiftId").getAsInt());
        }
    }

    private static int nextSeqNo(Store store) {
        JsonObject data = data(store);
        int next = data.get("nextShiftSeqNo").getAsInt();
        data.addProperty("nextShiftSeqNo", next + 1);
        return next;
    }

    // ---- dates

    /** Today where the server runs: the app's device clock here, so both see the same day. */
    static LocalDate today(Store store) {
        return LocalDate.now();
    }

    static LocalDate weekStart(Store store, LocalDate day) {
        return day.with(TemporalAdjusters.previousOrSame(DayOfWeek.valueOf(store.unit().get("weekStartDay").getAsString())));
    }

    static int ymd(LocalDate date) {
        return Integer.parseInt(date.format(YMD));
    }

    static LocalDate date(String yyyyMMdd) {
        return LocalDate.parse(yyyyMMdd.substring(0, 8), YMD);
    }

    private static JsonObject withShift(JsonObject answer, String key, JsonObject shift) {
        JsonObject meta = new JsonObject();
        meta.add(key, shift);
        answer.add("metaInfo", meta);
        return answer;
    }

    static JsonObject status(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("message", message);
        return o;
    }

    // ---- open shifts

    /** The week's open shifts, or those of one day (yyyyMMdd) of it. */
    private static JsonArray openShifts(Exchange ex, String day) {
        JsonArray week = shiftsOf(ex.store, ex.param("genShiftId"), 0);
        if (day == null) return week;
        JsonArray out = new JsonArray();
        for (JsonElement e : week) {
            if (String.valueOf(e.getAsJsonObject().get("startDate").getAsInt()).equals(day.substring(0, 8))) out.add(e);
        }
        return out;
    }

    private static Reply add(Exchange ex) {
        JsonObject body = ex.json().getAsJsonObject();
        LocalDate date = date(body.get("startDate").getAsString());
        if (date.isBefore(today(ex.store))) return Reply.json(status("-1", "An open shift cannot be added to a past day."));
        JsonObject shift = fromBody(ex, body, nextSeqNo(ex.store));
        shift.addProperty("requestNo", 0);
        setDate(ex.store, shift, date);
        shifts(ex.store).add(shift);
        return Reply.json(withShift(status("1", "Open shift added."), "createdShift", withCounts(ex.store, shift)));
    }

    /** A shift from a posted one: its staff group, times and tasks. */
    private static JsonObject fromBody(Exchange ex, JsonObject body, int seqNo) {
        JsonObject shift = new JsonObject();
        shift.addProperty("shiftSeqNo", seqNo);
        shift.addProperty("unitId", ex.store.unit().get("unitId").getAsString());
        shift.addProperty("assignedTo", body.has("assignedTo") ? body.get("assignedTo").getAsInt() : 0);
        shift.addProperty("staffGroupId", body.get("staffGroupId").getAsString());
        shift.addProperty("startTime", body.get("startTime").getAsInt());
        shift.addProperty("duration", body.get("duration").getAsInt());
        shift.addProperty("applyBreakRules", body.has("applyBreakRules") && !body.get("applyBreakRules").isJsonNull() ? body.get("applyBreakRules").getAsString() : "N");
        shift.addProperty("shiftSource", "M");
        JsonArray tasks = new JsonArray();
        if (body.has("wtasks") && body.get("wtasks").isJsonArray()) {
            for (JsonElement t : body.getAsJsonArray("wtasks")) {
                JsonObject task = t.getAsJsonObject().deepCopy();
                task.addProperty("staffGroupId", shift.get("staffGroupId").getAsString());
                tasks.add(task);
            }
        }
        if (tasks.size() == 0) {
            JsonObject task = new JsonObject();
            task.addProperty("taskId", 0);
            task.addProperty("startTime", shift.get("startTime").getAsInt());
            task.addProperty("duration", shift.get("duration").getAsInt());
            task.addProperty("staffGroupId", shift.get("staffGroupId").getAsString());
            tasks.add(task);
        }
        shift.add("wtasks", tasks);
        shift.addProperty("effectiveTaskId", String.valueOf(tasks.get(0).getAsJsonObject().get("taskId").getAsInt()));
        return shift;
    }

    private static Reply edit(Exchange ex) {
        JsonObject shift = shift(ex.store, Integer.parseInt(ex.param("shiftSeqNo")));
        if (shift == null) return Reply.json(status("-1", "The open shift no longer exists."));
        JsonObject body = ex.json().getAsJsonObject();
        JsonObject edited = fromBody(ex, body, shift.get("shiftSeqNo").getAsInt());
        for (String key : edited.keySet()) shift.add(key, edited.get(key));
        setDate(ex.store, shift, body.has("startDate") && body.get("startDate").getAsInt() > 0
                ? date(body.get("startDate").getAsString()) : date(shift.get("startDate").getAsString()));
        return Reply.json(withShift(status("1", "Open shift updated."), "updatedShift", withCounts(ex.store, shift)));
    }

    private static Reply delete(Exchange ex) {
        JsonObject shift = shift(ex.store, Integer.parseInt(ex.param("shiftSeqNo")));
        if (shift == null) return Reply.json(status("-1", "The open shift no longer exists."));
        shifts(ex.store).remove(shift);
        return Reply.json(deleted(shift));
    }

    private static JsonObject deleted(JsonObject shift) {
        JsonObject answer = status("1", "Open shift deleted.");
        JsonObject meta = new JsonObject();
        meta.addProperty("deletedShiftSeqNo", shift.get("shiftSeqNo").getAsInt());
        answer.add("metaInfo", meta);
        return answer;
    }

    /** Copies the open shift to each target day; a move then deletes it. */
    private static Reply copyOrMove(Exchange ex, boolean move) {
        JsonObject shift = shift(ex.store, Integer.parseInt(ex.param("shiftSeqNo")));
        if (shift == null) return Reply.json(status("-1", "The open shift no longer exists."));
        JsonArray targets = ex.json().getAsJsonObject().getAsJsonArray("targetDates");
        if (targets == null || targets.size() == 0) return Reply.json(422, status("-1", "Select a day."));
        JsonObject created = new JsonObject();
        for (JsonElement target : targets) {
            JsonObject copy = shift.deepCopy();
            copy.addProperty("shiftSeqNo", nextSeqNo(ex.store));
            copy.addProperty("requestNo", 0);
            setDate(ex.store, copy, date(target.getAsString()));
            shifts(ex.store).add(copy);
            created.add(target.getAsString(), withShift(new JsonObject(), "createdShift", withCounts(ex.store, copy)));
        }
        JsonObject answer = status("1", move ? "Open shift moved." : "Open shift copied.");
        JsonObject meta = new JsonObject();
        meta.add("shiftActionMetaInfoMapByDateSkey", created);
        if (move) {
            shifts(ex.store).remove(shift);
            meta.add("deletedShiftTxnStatus", deleted(shift));
        }
        answer.add("metaInfo", meta);
        return Reply.json(answer);
    }

    /** The store's associates who may work the shift: person id to reason code to reasons. */
    private static Reply assignable(Exchange ex) {
        JsonObject shift = shift(ex.store, Integer.parseInt(ex.param("shiftSeqNo")));
        JsonObject answer = new JsonObject();
        if (shift == null) return Reply.json(answer);
        for (JsonElement e : ex.store.associates()) {
            int personId = e.getAsJsonObject().get("personId").getAsInt();
            JsonObject reasons = new JsonObject();
            JsonArray texts = new JsonArray();
            if (overlap(ex.store, shift, personId, date(shift.get("startDate").getAsString())) != null) continue;
            texts.add(shift.get("staffGroupId").getAsString().equals(e.getAsJsonObject().get("staffGroupId").getAsString()) ? "" : "Other staff group");
            reasons.add("A", texts);
            answer.add(String.valueOf(personId), reasons);
        }
        return Reply.json(answer);
    }

    /** A shift of the person's on that day that overlaps the given one, or null. */
    static JsonObject overlap(Store store, JsonObject shift, int personId, LocalDate date) {
        int start = shift.get("startTime").getAsInt();
        int end = start + shift.get("duration").getAsInt();
        for (JsonElement e : shifts(store)) {
            JsonObject other = e.getAsJsonObject();
            if (other.get("assignedTo").getAsInt() != personId || other.get("startDate").getAsInt() != ymd(date)) continue;
            int oStart = other.get("startTime").getAsInt();
            if (oStart < end && start < oStart + other.get("duration").getAsInt()) return other;
        }
        return null;
    }

    /** Gives the open shift to the person, refused when it overlaps a shift the person works. */
    private static Reply assign(Exchange ex) {
        JsonObject shift = shift(ex.store, Integer.parseInt(ex.param("shiftSeqNo")));
        if (shift == null || shift.get("assignedTo").getAsInt() != 0) return Reply.json(status("-1", "The open shift is no longer open."));
        int personId = Integer.parseInt(ex.param("personId"));
        if (overlap(ex.store, shift, personId, date(shift.get("startDate").getAsString())) != null) {
            return Reply.json(status("-1", "The associate already works a shift at this time."));
        }
        shift.addProperty("assignedTo", personId);
        for (JsonElement r : data(ex.store).getAsJsonArray("responses")) {
            JsonObject response = r.getAsJsonObject();
            if (response.get("requestNo").getAsInt() == shift.get("requestNo").getAsInt()) {
                response.addProperty("status", response.get("personId").getAsInt() == personId ? "A" : "D");
            }
        }
        return Reply.json(withShift(status("1", "Open shift assigned."), "assignedShift", withCounts(ex.store, shift)));
    }

    // ---- responses to an open shift

    private static Reply responses(Exchange ex) {
        JsonArray out = new JsonArray();
        int requestNo = Integer.parseInt(ex.param("requestNo"));
        for (JsonElement e : data(ex.store).getAsJsonArray("responses")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("requestNo").getAsInt() != requestNo) continue;
            JsonObject answer = r.deepCopy();
            JsonObject shift = shiftOfRequest(ex.store, requestNo);
            if (shift != null) {
                answer.addProperty("shiftSeqNo", shift.get("shiftSeqNo").getAsInt());
                answer.addProperty("shiftDate", shift.get("startDate").getAsInt());
                answer.addProperty("startTime", shift.get("startTime").getAsInt());
                answer.addProperty("duration", shift.get("duration").getAsInt());
                answer.addProperty("endTime", shift.get("startTime").getAsInt() + shift.get("duration").getAsInt());
            }
            out.add(answer);
        }
        return Reply.json(out);
    }

    /** The open shift offered under the request number, else the shift an associate's request is about. */
    private static JsonObject shiftOfRequest(Store store, int requestNo) {
        for (JsonElement s : shifts(store)) {
            if (s.getAsJsonObject().get("requestNo").getAsInt() == requestNo) return s.getAsJsonObject();
        }
        JsonObject request = RequestRoutes.find(store, requestNo);
        return request == null || !request.has("shiftSeqNo") ? null : shift(store, request.get("shiftSeqNo").getAsInt());
    }

    private static Reply declineResponse(Exchange ex) {
        for (JsonElement e : data(ex.store).getAsJsonArray("responses")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("requestNo").getAsString().equals(ex.param("requestNo")) && r.get("personId").getAsString().equals(ex.param("personId"))) {
                r.addProperty("status", "D");
                return Reply.json(status("1", "Response declined."));
            }
        }
        return Reply.json(status("-1", "No such response."));
    }

    // ---- notes of a shift (S) or an associate (E)

    static JsonArray notesOf(Store store, String level, int owner) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data(store).getAsJsonArray("notes")) {
            JsonObject note = e.getAsJsonObject();
            if (level.equals(note.get("levelId").getAsString()) && note.get("ownerId").getAsInt() == owner) out.add(note.deepCopy());
        }
        return out;
    }

    private static Reply notes(Exchange ex, String level) {
        return Reply.json(notesOf(ex.store, level, Integer.parseInt(ex.param("owner"))));
    }

    /** Adds each note with noteId -1, or changes the text of the note with that id. */
    private static Reply saveNotes(Exchange ex) {
        JsonArray notes = data(ex.store).getAsJsonArray("notes");
        for (JsonElement e : ex.json().getAsJsonArray()) {
            JsonObject posted = e.getAsJsonObject();
            String text = posted.has("noteText") && !posted.get("noteText").isJsonNull() ? posted.get("noteText").getAsString().trim() : "";
            if (text.isEmpty()) return Reply.json(422, status("-1", "Enter a note."));
            JsonObject note = null;
            for (JsonElement n : notes) {
                if (n.getAsJsonObject().get("noteId").getAsString().equals(posted.get("noteId").getAsString())) note = n.getAsJsonObject();
            }
            if (note == null) {
                note = new JsonObject();
                JsonObject data = data(ex.store);
                note.addProperty("noteId", data.get("nextNoteId").getAsInt());
                data.addProperty("nextNoteId", data.get("nextNoteId").getAsInt() + 1);
                note.addProperty("levelId", posted.get("levelId").getAsString());
                note.addProperty("ownerId", posted.get("noteTypeId").getAsInt());
                note.addProperty("noteTypeId", posted.get("noteTypeId").getAsString());
                note.addProperty("unitId", ex.param("unitId"));
                note.addProperty("genShiftId", Integer.parseInt(ex.param("genShiftId")));
                JsonObject session = ex.store.session(ex.authToken());
                note.addProperty("postedBy", session == null ? "" : session.get("userId").getAsString());
                note.addProperty("lastUser", note.get("postedBy").getAsString());
                notes.add(note);
            }
            note.addProperty("noteText", text);
            note.addProperty("lastUpdateTime", System.currentTimeMillis());
        }
        return Reply.json(status("1", "Note saved."));
    }

    private static Reply deleteNote(Exchange ex) {
        JsonArray notes = data(ex.store).getAsJsonArray("notes");
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getAsJsonObject().get("noteId").getAsString().equals(ex.param("noteId"))) {
                notes.remove(i);
                return Reply.json(status("1", "Note deleted."));
            }
        }
        return Reply.json(status("-1", "The note no longer exists."));
    }

    // ---- the week (plainest forms of the schedule's and My Store's answers)

    private static Reply weekStatus(Exchange ex) {
        LocalDate week = weekStart(ex.store, date(ex.param("date")));
        boolean editable = !week.isBefore(weekStart(ex.store, today(ex.store)));
        JsonObject status = new JsonObject();
        status.addProperty("EDIT_SC", editable);
        status.addProperty("PUB_SC", editable);
        return Reply.json(status);
    }

    /** The store's associates in the shape of the schedule's active users, with the week's availability. */
    static JsonArray activeUsers(Store store, LocalDate week) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.associates()) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("displayName", a.get("name").getAsString());
            a.addProperty("primaryStaffGroupId", a.get("staffGroupId").getAsString());
            a.addProperty("homeDeptId", a.get("deptId").getAsString());
            a.addProperty("empType", a.get("employeeType").getAsString());
            a.add("contextinfo", AssociateRoutes.contextInfo(store, a.get("personId").getAsInt(), week));
            out.add(a);
        }
        return out;
    }
}
