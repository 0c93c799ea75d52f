/*
 * Stand-in for the vendor's MyWork server: its forms, surveys, store walks, non-compliance tasks,
 * document repository, ad-hoc tasks and leadership calendar (FormService, DocumentRepoServices,
 * ModuleService and the CalenderService / RSPAuthenticationService calls of those screens). Data
 * from stubs/server/data/myworkforms.json; writes change it, so the next read shows them.
 *
 * Days in the data are offsets from the first day of the current week (store.json weekStartDay),
 * turned into dates when answered.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MyWorkFormRoutes {
    private static final String S = "/mywork/service/";
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private MyWorkFormRoutes() {
    }

    static void register(StandInServer s) {
        // the statuses and actions forms (modelType F) and walks (W) go through, read at sign-in
        s.route("POST", S + "model/getModelStatus", ex -> MyWorkRoutes.session(ex, () -> {
            JsonObject statuses = data(ex).getAsJsonObject("modelStatuses");
            String type = "W".equals(ex.param("modelType")) ? "W" : "F";
            return MyWorkRoutes.ok(statuses.getAsJsonObject(type).deepCopy());
        }));
        s.route("POST", S + "model/getActionType", ex -> MyWorkRoutes.session(ex, () -> MyWorkRoutes.ok(data(ex).getAsJsonObject("actionTypes").deepCopy())));

        // forms: the tabs' lists, their history, actions and links
        s.route("POST", S + "feedForm/retrieveForm", ex -> MyWorkRoutes.session(ex, () -> formList(ex, false)));
        s.route("POST", S + "feedForm/retrieveActOnForm", ex -> MyWorkRoutes.session(ex, () -> formList(ex, true)));
        s.route("POST", S + "feedForm/retrieveLatestForm", MyWorkFormRoutes::latestForms);
        s.route("POST", S + "formExecute/retrieveModelHistory", MyWorkFormRoutes::history);
        s.route("POST", S + "feedForm/getActionInfo", MyWorkFormRoutes::actionInfo);
        s.route("POST", S + "feedForm/discardForm", MyWorkFormRoutes::discard);
        s.route("POST", S + "feedForm/formAction", MyWorkFormRoutes::formAction);
        s.route("POST", S + "feedForm/retrieveLinkedForm", MyWorkFormRoutes::linkedForms);
        s.route("POST", S + "feedForm/validateAccessKey", MyWorkFormRoutes::validateAccessKey);
        s.route("POST", S + "feedForm/linkForm", MyWorkFormRoutes::link);
        s.route("POST", S + "feedForm/unlinkForm", MyWorkFormRoutes::unlink);

        // starting a form and answering it: the menu of forms, its pages, navigation, submit
        s.route("POST", S + "responder/getFormMenu", MyWorkFormRoutes::formMenu);
        s.route("POST", S + "responder/retrieveFormQuestions", MyWorkFormRoutes::questions);
        s.route("POST", S + "responder/navigateToGroup", ex -> MyWorkRoutes.session(ex, () -> {
            JsonObject response = response(ex, ex.param("formTraceId"), ex.param("modelId"));
            return page(ex, response, groupIndex(model(ex, response), ex.param("groupId")), false);
        }));
        s.route("POST", S + "responder/handleNavigation", ex -> navigate(ex, false));
        s.route("POST", S + "responder/showSummary", ex -> navigate(ex, true));
        s.route("POST", S + "formExecute/submitAnswer", MyWorkFormRoutes::submit);
        s.route("POST", S + "responder/formPreview", ex -> MyWorkRoutes.session(ex, () -> {
            if (model(ex, String.valueOf(ex.param("modelId"))) == null) return refusal("This form is no longer published.");
            JsonObject preview = new JsonObject();
            preview.addProperty("formTraceId", "");
            preview.addProperty("modelId", ex.param("modelId"));
            preview.add("answers", new JsonObject());
            return page(ex, preview, 0, true);
        }));
        s.route("POST", S + "responder/showSummaryInfo", ex -> MyWorkRoutes.session(ex, () -> {
            JsonObject response = response(ex, ex.param("formTraceId"), null);
            if (model(ex, response) == null) return refusal("This form is no longer published.");
            return page(ex, response, 0, true);
        }));

        // store walks: the tabs' lists, starting and scheduling one, its lock
        s.route("POST", S + "walk/retrieveWalk", ex -> MyWorkRoutes.session(ex, () -> walkList(ex, false)));
        s.route("POST", S + "walk/retrieveScheduleWalk", ex -> MyWorkRoutes.session(ex, () -> walkList(ex, true)));
        s.route("POST", S + "walk/getWalkTypeList", MyWorkFormRoutes::walkTypes);
        s.route("POST", S + "walk/getDistribution", MyWorkFormRoutes::distribution);
        s.route("POST", S + "model/getWalkPermitData", MyWorkFormRoutes::walkPermits);
        s.route("POST", S + "util/getUserList", MyWorkFormRoutes::users);
        s.route("POST", S + "walk/startWalk", ex -> startWalk(ex, false));
        s.route("POST", S + "walk/scheduleWalk", ex -> startWalk(ex, true));
        s.route("POST", S + "walk/updateLockStatus", MyWorkFormRoutes::lock);

        // non-compliance tasks of a walk
        s.route("POST", S + "responder/getManualTask", MyWorkFormRoutes::tasks);
        s.route("POST", S + "responder/getProjectExeLevel", ex -> MyWorkRoutes.session(ex, () -> {
            JsonObject response = new JsonObject();
            response.add("executionLevel", data(ex).getAsJsonArray("taskLevels").deepCopy());
            return MyWorkRoutes.ok(response);
        }));
        s.route("POST", S + "model/getProfileDept", ex -> MyWorkRoutes.session(ex, () -> {
            JsonObject profiles = new JsonObject();
            profiles.add("DATA", data(ex).getAsJsonArray("taskProfiles").deepCopy());
            return MyWorkRoutes.ok(new com.google.gson.JsonPrimitive(profiles.toString()));
        }));
        s.route("POST", S + "responder/saveResponseTask", MyWorkFormRoutes::saveTask);
        s.route("POST", S + "responder/deleteResponseTask", MyWorkFormRoutes::deleteTask);

        // the document repository: the domain's DOCUMENT_SEARCH provider (providers.json, /docs), or
        // without one the server's /RFLXDOCS (AppUtils.getDocServerUrl)
        for (String docs : new String[]{"/docs/service/", "/RFLXDOCS/service/"}) {
            s.route("POST", docs + "document/categories", MyWorkFormRoutes::categories);
            s.route("POST", docs + "document/documentList", MyWorkFormRoutes::documents);
            s.route("POST", docs + "document/getDocDetails", MyWorkFormRoutes::documentDetails);
            s.route("POST", docs + "document/retrieveAllVersions", MyWorkFormRoutes::versions);
            s.route("POST", docs + "document/add", ex -> saveDocument(ex, false));
            s.route("POST", docs + "document/update", ex -> saveDocument(ex, true));
        }

        // the leadership calendar: the fiscal calendar (MyWork service) and the projects of the
        // domain's RTM provider (providers.json), which is this server's /rtm
        s.route("POST", S + "execute/getCalLimits", MyWorkFormRoutes::calendarLimits);
        s.route("POST", S + "execute/getFiscalData", MyWorkFormRoutes::fiscalMonth);
        s.route("POST", "/rtm/restAPI/usercontact/isUserPermAllowed", ex -> MyWorkRoutes.session(ex, () -> {
            JsonObject meta = new JsonObject();
            meta.addProperty("status", "OK");
            JsonObject permission = new JsonObject();
            permission.addProperty("permissionText", "Projects I created in the field");
            permission.addProperty("isPermAllowed", data(ex).getAsJsonArray("leaderPermissions").contains(new com.google.gson.JsonPrimitive(String.valueOf(ex.param("permId")))) ? "Y" : "N");
            JsonObject answer = new JsonObject();
            answer.add("META", meta);
            answer.add("DATA", permission);
            return Reply.json(answer);
        }));
        s.route("POST", "/rtm/restAPI/LeadershipService/getData", MyWorkFormRoutes::leaderProjects);

        // ad-hoc tasks: the project types a user may create, a type's definition, the stores it
        // may go to, and the project created
        String adHoc = "/mywork/restAPI/";
        s.route("POST", adHoc + "types/typelistMob", ex -> MyWorkRoutes.session(ex, () -> {
            JsonObject answer = new JsonObject();
            answer.add("META", status("OK"));
            answer.add("DATA", data(ex).getAsJsonArray("adHocTypes").deepCopy());
            return Reply.json(answer);
        }));
        s.route("POST", adHoc + "simpleProjCreation/simpleProjectDefinition", ex -> MyWorkRoutes.session(ex, () -> {
            JsonObject type = adHocType(ex, ex.param("projType"));
            if (type == null) return Reply.json(status("ER"));
            JsonObject definition = data(ex).getAsJsonObject("adHocDefinition").deepCopy();
            definition.addProperty("status", "OK");
            definition.addProperty("projType", type.get("projType").getAsString());
            definition.addProperty("projectTypeDesc", type.get("title").getAsString());
            return Reply.json(definition);
        }));
        s.route("POST", adHoc + "ProjectDistribution/getAllUnitHierarchyMob", ex -> MyWorkRoutes.session(ex, () -> {
            // with peer units the whole district, else only the user's own store
            JsonObject district = data(ex).getAsJsonObject("adHocUnits").deepCopy();
            if (!"1".equals(ex.param("allowPeerUnit"))) {
                JsonArray own = new JsonArray();
                for (JsonElement e : district.getAsJsonArray("cd")) {
                    if (e.getAsJsonObject().get("dId").getAsString().equals(ex.store.unit().get("unitId").getAsString())) own.add(e);
                }
                district.add("cd", own);
            }
            JsonObject level = new JsonObject();
            level.addProperty("stLvl", String.valueOf(ex.param("executionLevel")));
            JsonArray levels = new JsonArray();
            levels.add(level);
            JsonArray top = new JsonArray();
            top.add(district);
            JsonObject body = new JsonObject();
            body.add("maxOrgLevel", levels);
            body.add(district.get("stLvl").getAsString(), top);
            JsonObject answer = new JsonObject();
            answer.add("META", status("OK"));
            answer.add("DATA", body);
            return Reply.json(answer);
        }));
        s.route("POST", adHoc + "simpleProjCreation/createSimpleProject", MyWorkFormRoutes::createAdHoc);
    }

    static JsonObject data(Exchange ex) {
        return ex.store.seed("myworkforms.json");
    }

    static LocalDate day(Exchange ex, JsonObject item) {
        return MyWorkRoutes.weekStart(ex).plusDays(item.has("day") ? item.get("day").getAsInt() : 0);
    }

    static long millis(Exchange ex, JsonObject item) {
        return day(ex, item).atTime(9, 0).plusMinutes(item.get("formTraceId").getAsLong() % 600)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String user(Exchange ex) {
        return MyWorkRoutes.sessionOf(ex).get("userId").getAsString();
    }

    static Reply refusal(String message) {
        return Reply.json(MyWorkRoutes.error(message));
    }

    static JsonObject status(String status) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", status);
        return meta;
    }

    // ---- ad-hoc tasks

    static JsonObject adHocType(Exchange ex, String projType) {
        for (JsonElement e : data(ex).getAsJsonArray("adHocTypes")) {
            if (e.getAsJsonObject().get("projType").getAsString().equals(projType)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Creates an ad-hoc project (multipart): a title, a type the user may create, one or more of
     * the district's stores and a profile and department to assign it to. Titles are unique
     * within their type.
     */
    private static Reply createAdHoc(Exchange ex) {
        Map<String, String> form = MyWorkRoutes.multipart(ex);
        JsonObject answer = new JsonObject();
        String message = adHocRefusal(ex, form);
        if (message == null) {
            JsonObject project = new JsonObject();
            for (String key : new String[]{"title", "projType", "priority", "startDate", "endDate", "notes", "assignedTo", "dept", "exeLevel", "userId"}) {
                project.addProperty(key, form.get(key));
            }
            JsonArray stores = new JsonArray();
            for (String store : form.get("unitSelect").split(",")) if (!store.isEmpty()) stores.add(store);
            project.add("stores", stores);
            project.addProperty("projectId", nextId(ex));
            data(ex).getAsJsonArray("adHocProjects").add(project);
            message = form.get("title") + " was created for " + stores.size() + " store(s).";
        }
        answer.addProperty("messageCode", message.endsWith("store(s).") ? "SUCCESS" : "ERROR");
        answer.addProperty("message", message);
        return Reply.json(answer);
    }

    private static String adHocRefusal(Exchange ex, Map<String, String> form) {
        String token = form.get("authToken");
        if (token == null || ex.store.session(token) == null) return "Your session is not valid. Sign in again.";
        String title = String.valueOf(form.get("title")).trim();
        if (title.isEmpty()) return "A task needs a title.";
        if (adHocType(ex, form.get("projType")) == null) return "You may not create tasks of this type.";
        if (form.get("unitSelect") == null || form.get("unitSelect").replace(",", "").isEmpty()) return "Choose the stores of the task.";
        List<String> stores = new ArrayList<>();
        for (JsonElement e : data(ex).getAsJsonObject("adHocUnits").getAsJsonArray("cd")) stores.add(e.getAsJsonObject().get("dId").getAsString());
        for (String store : form.get("unitSelect").split(",")) {
            if (!store.isEmpty() && !stores.contains(store)) return "Store " + store + " is not in your district.";
        }
        for (JsonElement e : data(ex).getAsJsonArray("adHocProjects")) {
            JsonObject other = e.getAsJsonObject();
            if (other.get("projType").getAsString().equals(form.get("projType")) && other.get("title").getAsString().equalsIgnoreCase(title)) {
                return "A task named " + title + " already exists.";
            }
        }
        return null;
    }

    // ---- forms

    static JsonObject form(Exchange ex, String formTraceId) {
        for (JsonElement e : data(ex).getAsJsonArray("forms")) {
            if (e.getAsJsonObject().get("formTraceId").getAsString().equals(formTraceId)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject formByKey(Exchange ex, String accessKey) {
        for (JsonElement e : data(ex).getAsJsonArray("forms")) {
            JsonObject f = e.getAsJsonObject();
            if (f.getAsJsonObject("formSummary").get("formAccessKey").getAsString().equalsIgnoreCase(accessKey)) return f;
        }
        return null;
    }

    /** A form as the lists read it: its day turned into its creation time and paging time. */
    private static JsonObject shownForm(Exchange ex, JsonObject form) {
        JsonObject f = form.deepCopy();
        f.addProperty("creationTime", day(ex, form).format(SHOWN) + " 09:00 AM");
        f.addProperty("lastFetchedTime", millis(ex, form));
        f.getAsJsonObject("formSummary").addProperty("fromDate", day(ex, form).format(SHOWN));
        for (String k : new String[]{"day", "actOn", "actedOn", "changed", "history"}) f.remove(k);
        return f;
    }

    /**
     * The forms of a tab: submitted (txnCategory R) or created (C) forms, the user's own or those
     * waiting for the user to act on (actOn); newest first, a page of noOfRecord older than
     * cutOffTime (0: from the newest). Discarded forms ("X") leave the lists.
     */
    private static Reply formList(Exchange ex, boolean actOn) {
        String category = ex.param("txnCategory");
        long cutOff = ex.param("cutOffTime") == null ? 0 : Long.parseLong(ex.param("cutOffTime"));
        String count = ex.param("noOfRecord") != null ? ex.param("noOfRecord") : ex.param("noOfRecords");
        int page = count == null || "0".equals(count) ? Integer.MAX_VALUE : Integer.parseInt(count);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data(ex).getAsJsonArray("forms")) {
            JsonObject f = e.getAsJsonObject();
            if (category != null && !category.equals(f.get("txnCategory").getAsString())) continue;
            if (f.get("actOn").getAsBoolean() != actOn || "X".equals(f.get("status").getAsString())) continue;
            if (!actOn && !f.get("userId").getAsString().equals(user(ex))) continue;
            if (cutOff > 0 && millis(ex, f) >= cutOff) continue;
            found.add(f);
        }
        found.sort((a, b) -> Long.compare(millis(ex, b), millis(ex, a)));
        JsonArray list = new JsonArray();
        for (JsonObject f : found.subList(0, Math.min(page, found.size()))) list.add(shownForm(ex, f));
        MyWorkRoutes.sessionOf(ex).addProperty("formsRead:" + ex.param("tabId") + ":" + category, System.currentTimeMillis());
        JsonObject response = new JsonObject();
        response.addProperty("lastFetchTime", System.currentTimeMillis());
        response.add("modelList", list);
        return MyWorkRoutes.ok(response);
    }

    /**
     * What changed in a tab's forms since fromTime (0: since the session last read the tab),
     * discarded forms ("X") and forms the user has acted on included, so that the app's copy follows.
     */
    private static Reply latestForms(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            boolean actOn = "3".equals(ex.param("tabId")) || "4".equals(ex.param("tabId"));
            long from = ex.param("fromTime") == null ? 0 : Long.parseLong(ex.param("fromTime"));
            JsonObject session = MyWorkRoutes.sessionOf(ex);
            String read = "formsRead:" + ex.param("tabId") + ":" + ex.param("txnCategory");
            if (from == 0 && session.has(read)) from = session.get(read).getAsLong();
            session.addProperty(read, System.currentTimeMillis());
            JsonArray list = new JsonArray();
            for (JsonElement e : data(ex).getAsJsonArray("forms")) {
                JsonObject f = e.getAsJsonObject();
                long changed = f.has("changed") ? f.get("changed").getAsLong() : 0;
                boolean inTab = f.get("txnCategory").getAsString().equals(ex.param("txnCategory"))
                        && (actOn ? f.get("actOn").getAsBoolean() || f.has("actedOn")
                        : !f.get("actOn").getAsBoolean() && f.get("userId").getAsString().equals(user(ex)));
                if (inTab && (from == 0 || changed >= from)) list.add(shownForm(ex, f));
            }
            JsonObject response = new JsonObject();
            response.addProperty("lastFetchTime", System.currentTimeMillis());
            response.add("modelList", list);
            return MyWorkRoutes.ok(response);
        });
    }

    private static void addHistory(Exchange ex, JsonObject item, String text, String comments) {
        item.addProperty("changed", System.currentTimeMillis());
        JsonObject h = new JsonObject();
        h.addProperty("actionText", comments == null || comments.isEmpty() ? text : text + ": " + comments);
        h.addProperty("actionTime", LocalDate.now().format(SHOWN));
        h.addProperty("fromUser", user(ex));
        h.addProperty("formTraceId", item.get("formTraceId").getAsLong());
        if (!item.has("history")) item.add("history", new JsonArray());
        item.getAsJsonArray("history").add(h);
    }

    private static Reply history(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonObject item = form(ex, ex.param("formTraceId"));
            JsonObject response = new JsonObject();
            if (item == null || !item.has("history")) {
                response.addProperty("infoMsg", "No history yet.");
            } else {
                response.add("historyDetails", item.getAsJsonArray("history").deepCopy());
            }
            return MyWorkRoutes.ok(response);
        });
    }

    /** The flag of a form that allows an action type (D discard, R reject, A approve, ...). */
    private static String flagOf(String actionType) {
        switch (actionType) {
            case "D": return "discardFlag";
            case "R": return "rejectFlag";
            case "A": return "approveFlag";
            case "W": return "withdrawFlag";
            case "RC": return "recallFlag";
            case "E": return "escalateFlag";
            case "ED": return "editFlag";
            case "V": return "viewFlag";
            default: return "reassignFlag";
        }
    }

    private static final Map<String, String> VERBS = Map.of("D", "Discard", "R", "Reject", "A", "Approve", "W", "Withdraw",
            "RC", "Recall", "E", "Escalate", "ED", "Edit", "V", "View", "T", "Reopen");

    /** Whether an action may be taken on the form now, and what it will do. */
    private static Reply actionInfo(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            String type = String.valueOf(ex.param("actionType"));
            JsonObject item = form(ex, ex.param("formTraceId"));
            if (item == null) item = walk(ex, ex.param("formTraceId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            boolean allowed = item != null && !"X".equals(item.get("status").getAsString())
                    && item.has(flagOf(type)) && item.get(flagOf(type)).getAsBoolean();
            String name = item == null ? "" : item.get(item.has("modelName") ? "modelName" : "walkName").getAsString();
            answer.addProperty("response", allowed ? VERBS.getOrDefault(type, type) + " " + name + "?" : "This action is no longer allowed.");
            answer.addProperty("actionFlag", allowed ? "Y" : "N");
            if (allowed && item.has("actionOptions")) answer.addProperty("actionOptions", item.getAsJsonArray("actionOptions").toString());
            return Reply.json(answer);
        });
    }

    /** Discards a form (feedForm/discardForm): it leaves the lists. */
    private static Reply discard(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonObject item = form(ex, ex.param("formTraceId"));
            if (item == null || "X".equals(item.get("status").getAsString())) return refusal("This form was already discarded.");
            if (!item.get("discardFlag").getAsBoolean()) return refusal("This form cannot be discarded.");
            item.addProperty("status", "X");
            addHistory(ex, item, "Discarded", null);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("response", item.get("modelName").getAsString() + " was discarded.");
            return Reply.json(answer);
        });
    }

    /**
     * An action on a form (multipart): approve, reject, withdraw, recall, escalate. A rejection
     * needs a reason where the form asks for comments on it ("R" in showCommentBox).
     */
    private static Reply formAction(Exchange ex) {
        Map<String, String> form = MyWorkRoutes.multipart(ex);
        String token = form.get("authToken");
        if (token == null || ex.store.session(token) == null) return refusal("Your session is not valid. Sign in again.");
        JsonObject item = form(ex, form.get("formTraceId"));
        String type = String.valueOf(form.get("actionType"));
        JsonObject answer = new JsonObject();
        if (item == null || "X".equals(item.get("status").getAsString()) || !item.has(flagOf(type)) || !item.get(flagOf(type)).getAsBoolean()) {
            answer.addProperty("status", "ER");
            answer.addProperty("message", "This action is no longer allowed.");
            return Reply.json(answer);
        }
        String comments = form.get("comments");
        String box = item.has("showCommentBox") ? item.get("showCommentBox").getAsString() : "";
        if ("R".equals(type) && box.contains("R") && (comments == null || comments.trim().isEmpty())) {
            answer.addProperty("status", "ER");
            answer.addProperty("message", "Give a reason for the rejection.");
            return Reply.json(answer);
        }
        Map<String, String> results = Map.of("A", "Approved", "R", "Rejected", "W", "Withdrawn", "RC", "Recalled", "E", "Escalated", "T", "Reopened");
        item.addProperty("status", results.getOrDefault(type, type));
        if ("A".equals(type) || "R".equals(type)) {
            item.addProperty("actOn", false);
            item.addProperty("actedOn", true);
            item.addProperty("approveFlag", false);
            item.addProperty("rejectFlag", false);
        }
        addHistory(ex, item, results.getOrDefault(type, type), comments);
        JsonArray list = new JsonArray();
        list.add(shownForm(ex, item));
        JsonObject response = new JsonObject();
        response.add("modelList", list);
        answer.addProperty("status", "OK");
        answer.add("response", response);
        return Reply.json(answer);
    }

    // ---- starting and answering forms

    static JsonObject model(Exchange ex, String modelId) {
        for (JsonElement e : data(ex).getAsJsonArray("models")) {
            if (e.getAsJsonObject().get("modelId").getAsString().equals(modelId)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject model(Exchange ex, JsonObject response) {
        return model(ex, response.get("modelId").getAsString());
    }

    /** The forms the user may start (walks aside), by category (the menu's parents), in the data's order. */
    private static Reply formMenu(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonArray menus = new JsonArray();
            Map<String, JsonObject> categories = new java.util.LinkedHashMap<>();
            for (JsonElement e : data(ex).getAsJsonArray("models")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("walk")) continue;
                JsonObject category = categories.get(m.get("categoryId").getAsString());
                if (category == null) {
                    category = new JsonObject();
                    category.add("menuId", m.get("categoryId"));
                    category.add("menuText", m.get("categoryName"));
                    category.addProperty("seqNo", categories.size() + 1);
                    category.add("subMenus", new JsonArray());
                    categories.put(m.get("categoryId").getAsString(), category);
                    menus.add(category);
                }
                JsonObject form = new JsonObject();
                form.add("menuId", m.get("modelId"));
                form.add("menuText", m.get("modelName"));
                form.addProperty("menuLevel", "2");
                form.addProperty("formTraceId", 0);
                form.addProperty("seqNo", category.getAsJsonArray("subMenus").size() + 1);
                category.getAsJsonArray("subMenus").add(form);
            }
            JsonObject answer = new JsonObject();
            answer.add("DATA", menus);
            return Reply.json(answer);
        });
    }

    /** The response of a form being answered: the one with this trace id, else a new one. */
    static JsonObject response(Exchange ex, String formTraceId, String modelId) {
        JsonArray responses = data(ex).getAsJsonArray("responses");
        for (JsonElement e : responses) {
            if (e.getAsJsonObject().get("formTraceId").getAsString().equals(formTraceId)) return e.getAsJsonObject();
        }
        // a submitted form's answers, a walk's first answers, or a new form's
        JsonObject form = form(ex, String.valueOf(formTraceId));
        JsonObject walk = walk(ex, String.valueOf(formTraceId));
        JsonObject known = form != null ? form : walk;
        JsonObject response = new JsonObject();
        response.addProperty("formTraceId", known != null ? formTraceId : String.valueOf(nextId(ex)));
        response.addProperty("modelId", known != null ? known.get("modelId").getAsString() : modelId);
        response.addProperty("userId", user(ex));
        response.addProperty("status", form != null ? "S" : "D");
        response.add("answers", new JsonObject());
        responses.add(response);
        return response;
    }

    static int nextId(Exchange ex) {
        JsonObject d = data(ex);
        int id = d.get("nextId").getAsInt();
        d.addProperty("nextId", id + 1);
        return id;
    }

    static int groupIndex(JsonObject model, String groupId) {
        JsonArray groups = model.getAsJsonArray("groups");
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getAsJsonObject().get("groupId").getAsString().equals(groupId)) return i;
        }
        return 0;
    }

    private static JsonObject button(String type, int section, JsonObject group) {
        JsonObject b = new JsonObject();
        b.addProperty("secId", section);
        b.add("groupId", group.get("groupId"));
        b.addProperty("type", type);
        b.addProperty("enabled", false);
        return b;
    }

    /**
     * One page of a form: the questions of one group with the answers given so far, and the buttons
     * to the previous and next group, to review (on the last group) and to save; the review page
     * holds every group, read back, with the submit button.
     */
    static Reply page(Exchange ex, JsonObject response, int index, boolean review) {
        JsonObject model = model(ex, response);
        JsonArray groups = model.getAsJsonArray("groups");
        int last = groups.size() - 1;
        JsonObject page = new JsonObject();
        page.add("formTraceId", response.get("formTraceId"));
        page.addProperty("token", "T" + response.get("formTraceId").getAsString());
        JsonObject formModel = new JsonObject();
        for (String k : new String[]{"modelId", "modelName", "modelDescription", "categoryId", "allowManualTask"}) {
            if (model.has(k)) formModel.add(k, model.get(k));
        }
        formModel.add("formTraceId", response.get("formTraceId"));
        formModel.addProperty("txnCategory", "R");
        JsonArray models = new JsonArray();
        models.add(formModel);
        page.add("modelData", models);
        JsonObject category = new JsonObject();
        category.add("categoryId", model.get("categoryId"));
        category.add("categoryName", model.get("categoryName"));
        JsonArray categories = new JsonArray();
        categories.add(category);
        page.add("formCategory", categories);
        JsonArray shownGroups = new JsonArray();
        JsonArray questions = new JsonArray();
        int start = 1;
        for (int i = 0; i < groups.size(); i++) {
            JsonObject group = groups.get(i).getAsJsonObject();
            boolean shown = review || i == index;
            if (shown) shownGroups.add(group.deepCopy());
            for (JsonElement e : model.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (!q.get("groupId").equals(group.get("groupId"))) continue;
                if (!shown && i < index) start++;
                if (!shown) continue;
                JsonObject shownQuestion = q.deepCopy();
                JsonObject answers = response.getAsJsonObject("answers");
                if (answers.has(q.get("questionId").getAsString())) {
                    shownQuestion.addProperty("answer", answers.get(q.get("questionId").getAsString()).toString());
                }
                questions.add(shownQuestion);
            }
        }
        page.addProperty("questionStartIndex", review ? 1 : start);
        page.add("questionGroup", shownGroups);
        page.add("questionList", questions);
        page.add("navigateGroup", groups.deepCopy());
        JsonObject buttons = new JsonObject();
        if (review) {
            buttons.add("P-button", button("P", last, groups.get(last).getAsJsonObject()));
            buttons.add("S-button", button("S", last, groups.get(last).getAsJsonObject()));
        } else {
            if (index > 0) buttons.add("P-button", button("P", index - 1, groups.get(index - 1).getAsJsonObject()));
            if (index < last) buttons.add("N-button", button("N", index + 1, groups.get(index + 1).getAsJsonObject()));
            else buttons.add("R-button", button("R", index, groups.get(index).getAsJsonObject()));
            buttons.add("SD-button", button("SD", index, groups.get(index).getAsJsonObject()));
        }
        page.add("sectionData", buttons);
        return MyWorkRoutes.ok(page);
    }

    private static Reply questions(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonObject response = response(ex, ex.param("formTraceId"), ex.param("modelId"));
            if (model(ex, response) == null) return refusal("This form is no longer published.");
            return page(ex, response, 0, false);
        });
    }

    /**
     * Keeps the answers of a page (the URL-encoded "answer" list; a file part per attachment key)
     * and answers with the page asked for: a group (next, previous, save) or the review.
     */
    private static Reply navigate(Exchange ex, boolean review) {
        Map<String, String> form = MyWorkRoutes.multipart(ex);
        String token = form.get("authToken") != null ? form.get("authToken") : ex.param("authToken");
        if (token == null || ex.store.session(token) == null) return refusal("Your session is not valid. Sign in again.");
        JsonObject response = response(ex, form.get("formTraceId"), form.get("modelId"));
        if (!"D".equals(response.get("status").getAsString())) return refusal("This form was already submitted.");
        if (form.get("answer") != null) {
            JsonArray answers = com.google.gson.JsonParser.parseString(java.net.URLDecoder.decode(form.get("answer"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement e : answers) {
                JsonObject a = e.getAsJsonObject();
                JsonObject answer = a.getAsJsonObject("answer");
                for (JsonElement option : answer.getAsJsonArray("response")) {
                    JsonObject o = option.getAsJsonObject();
                    if (o.has("value") && form.containsKey(o.get("value").getAsString())) o.addProperty("key", form.get(o.get("value").getAsString()));
                }
                response.getAsJsonObject("answers").add(a.get("qnId").getAsString(), answer);
            }
        }
        return page(ex, response, groupIndex(model(ex, response), form.get("groupId")), review);
    }

    /** A question's answers given as text (attachments aside), trimmed; empty when none. */
    static String answerText(JsonObject response, String questionId) {
        JsonObject answer = response.getAsJsonObject("answers").getAsJsonObject(questionId);
        if (answer == null) return "";
        for (JsonElement option : answer.getAsJsonArray("response")) {
            JsonObject o = option.getAsJsonObject();
            boolean file = o.has("type") && ("F".equals(o.get("type").getAsString()) || "U".equals(o.get("type").getAsString()));
            if (!file && o.has("value") && !o.get("value").isJsonNull()) return o.get("value").getAsString().trim();
        }
        return "";
    }

    static int files(JsonObject response, String questionId) {
        JsonObject answer = response.getAsJsonObject("answers").getAsJsonObject(questionId);
        int count = 0;
        if (answer != null) {
            for (JsonElement option : answer.getAsJsonArray("response")) {
                if (option.getAsJsonObject().has("type") && "F".equals(option.getAsJsonObject().get("type").getAsString())) count++;
            }
        }
        return count;
    }

    /**
     * Submits a response: the model's rules must hold (an answer that asks for a file), else the
     * refusal lists the questions at fault by group. A submitted form joins the user's forms.
     */
    private static Reply submit(Exchange ex) {
        Map<String, String> form = MyWorkRoutes.multipart(ex);
        String token = form.get("authToken");
        if (token == null || ex.store.session(token) == null) return refusal("Your session is not valid. Sign in again.");
        JsonObject response = response(ex, form.get("formTraceId"), form.get("modelId"));
        if (!"D".equals(response.get("status").getAsString())) {
            JsonObject message = new JsonObject();
            message.addProperty("message", "This form was already submitted.");
            message.addProperty("action", "D");
            return refusal(message.toString());
        }
        JsonObject model = model(ex, response);
        JsonArray errors = new JsonArray();
        for (JsonElement e : model.getAsJsonArray("rules")) {
            JsonObject rule = e.getAsJsonObject();
            if (rule.get("answer").getAsString().equalsIgnoreCase(answerText(response, rule.get("questionId").getAsString()))
                    && files(response, rule.get("needsFile").getAsString()) == 0) {
                JsonObject item = new JsonObject();
                item.addProperty("name", rule.get("message").getAsString());
                JsonArray items = new JsonArray();
                items.add(item);
                JsonObject group = new JsonObject();
                group.addProperty("name", rule.get("groupName").getAsString());
                group.add("questionList", items);
                JsonObject error = new JsonObject();
                error.add(rule.get("needsFile").getAsString(), group);
                errors.add(error);
            }
        }
        if (errors.size() > 0) return refusal(errors.toString());
        response.addProperty("status", "S");
        JsonObject walk = walk(ex, response.get("formTraceId").getAsString());
        if (walk != null) {
            walk.addProperty("status", "Completed");
            walk.addProperty("statusCode", "C");
            walk.remove("lockedBy");
            walk.addProperty("changed", System.currentTimeMillis());
            return MyWorkRoutes.ok(new com.google.gson.JsonPrimitive("Submitted"));
        }
        JsonObject submitted = new JsonObject();
        submitted.add("formTraceId", response.get("formTraceId"));
        for (String k : new String[]{"modelId", "categoryId", "modelName", "modelDescription"}) submitted.add(k, model.get(k));
        submitted.addProperty("txnCategory", "R");
        submitted.addProperty("actOn", false);
        submitted.addProperty("day", java.time.temporal.ChronoUnit.DAYS.between(MyWorkRoutes.weekStart(ex), LocalDate.now()));
        submitted.addProperty("status", "Submitted");
        submitted.addProperty("userId", user(ex));
        submitted.addProperty("domainId", 101);
        submitted.addProperty("clusterChildId", 0);
        submitted.addProperty("detailsFlag", true);
        submitted.addProperty("linkFlag", true);
        submitted.addProperty("linkAddFlag", true);
        submitted.addProperty("showCommentBox", "");
        JsonObject summary = new JsonObject();
        summary.addProperty("formAccessKey", "FAK-" + response.get("formTraceId").getAsString());
        summary.addProperty("userId", user(ex));
        summary.add("unitName", ex.store.unit().get("unitName"));
        submitted.add("formSummary", summary);
        data(ex).getAsJsonArray("forms").add(submitted);
        addHistory(ex, submitted, "Submitted", null);
        return MyWorkRoutes.ok(new com.google.gson.JsonPrimitive("Submitted"));
    }

    // ---- store walks

    static JsonObject walk(Exchange ex, String formTraceId) {
        for (JsonElement e : data(ex).getAsJsonArray("walks")) {
            if (e.getAsJsonObject().get("formTraceId").getAsString().equals(formTraceId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject shownWalk(Exchange ex, JsonObject walk) {
        JsonObject w = walk.deepCopy();
        String date = day(ex, walk).format(SHOWN);
        w.addProperty("startDate", date);
        w.addProperty("walkStartDate", date);
        w.addProperty("creationTime", date + " " + walk.get("startTime").getAsString());
        w.addProperty("cutOffTime", millis(ex, walk));
        JsonObject summary = new JsonObject();
        summary.addProperty("fromDate", date);
        summary.addProperty("toDate", date);
        summary.add("assignUnit", walk.get("assignUnitName"));
        summary.add("userId", walk.get("createdBy"));
        summary.add("participants", walk.get("walkParticipants"));
        summary.add("announcedVisit", walk.get("announcedVisit"));
        if (walk.has("scheduledUserName")) summary.add("assignTo", walk.get("scheduledUserName"));
        w.add("walkSummary", summary);
        for (String k : new String[]{"day", "changed", "lockedBy", "scheduledUserName"}) w.remove(k);
        return w;
    }

    /**
     * The walks of a tab: the user's own to conduct (started by the user or scheduled for the
     * user), or those the user scheduled for others; newest first, by pages older than cutOffTime,
     * or (latestFetch) those changed since lastFetch.
     */
    private static Reply walkList(Exchange ex, boolean scheduled) {
        String me = user(ex);
        long cutOff = ex.param("cutOffTime") == null ? 0 : Long.parseLong(ex.param("cutOffTime"));
        int page = ex.param("noOfRecords") == null || "0".equals(ex.param("noOfRecords")) ? Integer.MAX_VALUE : Integer.parseInt(ex.param("noOfRecords"));
        boolean latest = "Y".equals(ex.param("latestFetch"));
        long since = latest && ex.param("lastFetch") != null ? Long.parseLong(ex.param("lastFetch")) : 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data(ex).getAsJsonArray("walks")) {
            JsonObject w = e.getAsJsonObject();
            boolean mine = scheduled ? "S".equals(w.get("scheduleCategory").getAsString()) && me.equals(w.get("createdBy").getAsString())
                    : me.equals(w.get("userId").getAsString());
            if (!mine) continue;
            if (latest ? !w.has("changed") || w.get("changed").getAsLong() < since
                    : "X".equals(w.get("status").getAsString()) || cutOff > 0 && millis(ex, w) >= cutOff) continue;
            found.add(w);
        }
        found.sort((a, b) -> Long.compare(millis(ex, b), millis(ex, a)));
        JsonArray list = new JsonArray();
        for (JsonObject w : found.subList(0, Math.min(page, found.size()))) list.add(shownWalk(ex, w));
        JsonObject response = new JsonObject();
        response.addProperty("lastFetchTime", System.currentTimeMillis());
        response.add("walkList", list);
        return MyWorkRoutes.ok(response);
    }

    /** The walk types the user may conduct (permitType C) or schedule (S); a reschedule names its own. */
    private static Reply walkTypes(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data(ex).getAsJsonArray("walkTypes")) {
                JsonObject t = e.getAsJsonObject();
                boolean wanted = ex.param("modelId") != null ? t.get("modelId").getAsString().equals(ex.param("modelId"))
                        : t.get("permitTypes").getAsString().contains(String.valueOf(ex.param("permitType")));
                if (!wanted) continue;
                JsonObject type = t.deepCopy();
                type.remove("permitTypes");
                list.add(type);
            }
            JsonObject response = new JsonObject();
            response.add("walkTypeList", list);
            return MyWorkRoutes.ok(response);
        });
    }

    /** The stores a walk type may be walked in: the user's own when conducting, its district's when scheduling. */
    private static Reply distribution(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : MyWorkRoutes.data(ex).getAsJsonArray("units")) {
                JsonObject u = e.getAsJsonObject();
                if (!"S".equals(ex.param("actionType")) && !u.get("unitId").getAsString().equals(ex.store.unit().get("unitId").getAsString())) continue;
                JsonObject store = new JsonObject();
                store.add("key", u.get("unitId"));
                store.add("description", u.get("unitName"));
                store.add("timeZone", ex.store.unit().get("timeZone"));
                list.add(store);
            }
            JsonObject response = new JsonObject();
            response.add("distributionList", list);
            return MyWorkRoutes.ok(response);
        });
    }

    private static Reply walkPermits(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonObject response = new JsonObject();
            response.add("walkPermitList", data(ex).getAsJsonArray("walkPermits").deepCopy());
            return MyWorkRoutes.ok(response);
        });
    }

    /** The associates of a store with the permit's profile, who a walk may be scheduled for. */
    private static Reply users(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data(ex).getAsJsonArray("walkUsers")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("unitID").getAsString().equals(ex.param("unitId")) && u.get("profileId").getAsString().equals(ex.param("profileId"))) list.add(u.deepCopy());
            }
            return MyWorkRoutes.ok(list);
        });
    }

    /**
     * Starts a walk now or schedules one (multipart): a walk type the user may use, a store, a date
     * not in the past, and for a walk started now none of the same type in progress in the store.
     */
    private static Reply startWalk(Exchange ex, boolean schedule) {
        Map<String, String> form = MyWorkRoutes.multipart(ex);
        String token = form.get("authToken");
        if (token == null || ex.store.session(token) == null) return refusal("Your session is not valid. Sign in again.");
        JsonObject type = null;
        for (JsonElement e : data(ex).getAsJsonArray("walkTypes")) {
            if (e.getAsJsonObject().get("modelId").getAsString().equals(form.get("modelId"))) type = e.getAsJsonObject();
        }
        if (type == null || !type.get("permitTypes").getAsString().contains(schedule ? "S" : "C")) return refusal("You may not use this walk type.");
        LocalDate date;
        try {
            date = LocalDate.parse(String.valueOf(form.get("startDate")));
        } catch (java.time.format.DateTimeParseException badDate) {
            return refusal("The walk's date is not valid.");
        }
        if (date.isBefore(LocalDate.now())) return refusal("A walk cannot start in the past.");
        String store = schedule ? form.get("assignUnit") : ex.store.unit().get("unitId").getAsString();
        String me = ex.store.session(token).get("userId").getAsString();
        for (JsonElement e : data(ex).getAsJsonArray("walks")) {
            JsonObject w = e.getAsJsonObject();
            if (!schedule && "P".equals(w.get("statusCode").getAsString()) && w.get("modelId").equals(type.get("modelId")) && w.get("assignUnit").getAsString().equals(store)) {
                return refusal("A " + type.get("modelName").getAsString() + " is already in progress in this store.");
            }
        }
        JsonObject walk = new JsonObject();
        walk.addProperty("formTraceId", String.valueOf(nextId(ex)));
        walk.add("modelId", type.get("modelId"));
        walk.add("categoryId", type.get("categoryId"));
        walk.addProperty("walkName", java.net.URLDecoder.decode(String.valueOf(form.get("walkName")), java.nio.charset.StandardCharsets.UTF_8));
        walk.addProperty("walkDescription", java.net.URLDecoder.decode(String.valueOf(form.get("walkDescription")), java.nio.charset.StandardCharsets.UTF_8));
        walk.addProperty("walkParticipants", java.net.URLDecoder.decode(String.valueOf(form.get("walkParticipants")), java.nio.charset.StandardCharsets.UTF_8));
        walk.addProperty("day", java.time.temporal.ChronoUnit.DAYS.between(MyWorkRoutes.weekStart(ex), date));
        walk.addProperty("startTime", String.valueOf(form.get("startTime")));
        walk.addProperty("createdBy", me);
        walk.addProperty("userId", schedule ? String.valueOf(form.get("scheduledUser")) : me);
        walk.addProperty("profileId", schedule ? form.get("scheduledProfile") : form.get("profileId"));
        walk.addProperty("departmentId", schedule ? form.get("scheduledDept") : form.get("departmentId"));
        walk.addProperty("assignUnit", store);
        walk.addProperty("assignUnitName", schedule ? form.get("assignUnitName") : ex.store.unit().get("unitName").getAsString());
        walk.addProperty("announcedVisit", String.valueOf(form.get("announcedVisit")));
        walk.addProperty("scheduleCategory", schedule ? "S" : "A");
        walk.addProperty("status", schedule ? "Scheduled" : "In progress");
        walk.addProperty("statusCode", schedule ? "S" : "P");
        walk.addProperty("clusterChildId", 0);
        for (String flag : new String[]{"detailsFlag", "editFlag", "viewFlag", "discardFlag", "historyFlag"}) walk.addProperty(flag, true);
        walk.addProperty("reScheduleFlag", schedule);
        walk.addProperty("changed", System.currentTimeMillis());
        data(ex).getAsJsonArray("walks").add(walk);
        JsonArray list = new JsonArray();
        list.add(shownWalk(ex, walk));
        JsonObject response = new JsonObject();
        response.add("walkList", list);
        return MyWorkRoutes.ok(response);
    }

    /** Takes the lock of a walk to answer it: refused while another user holds it. */
    private static Reply lock(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonObject walk = walk(ex, ex.param("formTraceId"));
            if (walk == null) return refusal("This walk no longer exists.");
            String me = user(ex);
            if (walk.has("lockedBy") && !me.equals(walk.get("lockedBy").getAsString())) {
                return refusal("This walk is being answered by " + walk.get("lockedBy").getAsString() + ".");
            }
            walk.addProperty("lockedBy", me);
            return MyWorkRoutes.ok(new com.google.gson.JsonPrimitive("Locked"));
        });
    }

    // ---- non-compliance tasks

    private static Reply tasks(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data(ex).getAsJsonArray("tasks")) {
                if (e.getAsJsonObject().get("formTraceId").getAsString().equals(ex.param("formTraceId"))) list.add(e.deepCopy());
            }
            JsonObject response = new JsonObject();
            if (list.size() == 0) response.addProperty("taskResponse", "No tasks yet.");
            else response.add("taskList", list);
            return MyWorkRoutes.ok(response);
        });
    }

    /** The domain's tags (the store walks' WALK_TAGS codes) by name. */
    private static Map<String, String> tags(Exchange ex) {
        Map<String, String> tags = new java.util.HashMap<>();
        for (JsonElement e : ex.store.seed("mywork-setup.json").getAsJsonObject("systemCodes").getAsJsonArray("WALK_ATTR")) {
            for (JsonElement t : com.google.gson.JsonParser.parseString(e.getAsJsonObject().get("value").getAsString()).getAsJsonArray()) {
                tags.put(t.getAsJsonObject().get("tagName").getAsString(), t.getAsJsonObject().get("tagId").getAsString());
            }
        }
        return tags;
    }

    /**
     * Saves a task of a walk (multipart): its name, where "{[tag]}" marks a tag of the domain, a
     * duration of 1 to 30 days, the profile and department responsible. A new task gets the next
     * number of its walk; tags are kept as the tag buttons the app shows.
     */
    private static Reply saveTask(Exchange ex) {
        Map<String, String> form = MyWorkRoutes.multipart(ex);
        String token = form.get("authToken");
        if (token == null || ex.store.session(token) == null) return refusal("Your session is not valid. Sign in again.");
        String name = java.net.URLDecoder.decode(String.valueOf(form.get("taskPlainName")), java.nio.charset.StandardCharsets.UTF_8).trim();
        if (name.isEmpty()) return refusal("A task needs a name.");
        int duration = Integer.parseInt(String.valueOf(form.get("duration")));
        if (duration < 1 || duration > 30) return refusal("A task takes 1 to 30 days.");
        Map<String, String> known = tags(ex);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{\\[(.*?)]}").matcher(name);
        StringBuilder html = new StringBuilder();
        JsonArray tagIds = new JsonArray();
        while (m.find()) {
            if (!known.containsKey(m.group(1))) return refusal(m.group(1) + " is not a tag of this domain.");
            tagIds.add(known.get(m.group(1)));
            m.appendReplacement(html, java.util.regex.Matcher.quoteReplacement("<input type=\"button\" value=\"" + m.group(1)
                    + "\" attrid=\"" + known.get(m.group(1)) + "\" class=\"rflx-tag-btn\">"));
        }
        m.appendTail(html);
        JsonArray tasks = data(ex).getAsJsonArray("tasks");
        JsonObject task = null;
        if (form.get("taskId") != null) {
            for (JsonElement e : tasks) {
                if (e.getAsJsonObject().get("taskId").getAsString().equals(form.get("taskId"))) task = e.getAsJsonObject();
            }
            if (task == null) return refusal("This task no longer exists.");
        } else {
            int sequence = 1;
            for (JsonElement e : tasks) {
                if (e.getAsJsonObject().get("formTraceId").getAsString().equals(form.get("formTraceId"))) sequence++;
            }
            task = new JsonObject();
            task.addProperty("taskId", form.get("formTraceId") + "_" + sequence);
            task.addProperty("sequenceNo", sequence);
            task.addProperty("formTraceId", form.get("formTraceId"));
            task.addProperty("category", "M");
            task.addProperty("createdBy", form.get("createdBy"));
            task.addProperty("creationTime", LocalDate.now().format(SHOWN));
            tasks.add(task);
        }
        task.addProperty("taskName", html.toString());
        task.add("tags", tagIds);
        task.addProperty("duration", duration);
        for (String k : new String[]{"modelId", "domainId", "assignedProfile", "respDepartment", "permitDesc", "executionLevel", "clusterChildId", "attachmentInfo"}) {
            if (form.get(k) != null) task.addProperty(k, form.get(k));
        }
        task.addProperty("taskNotes", java.net.URLDecoder.decode(String.valueOf(form.get("taskNotes")), java.nio.charset.StandardCharsets.UTF_8));
        JsonObject response = new JsonObject();
        response.add("taskData", task.deepCopy());
        return MyWorkRoutes.ok(response);
    }

    private static Reply deleteTask(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonArray tasks = data(ex).getAsJsonArray("tasks");
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).getAsJsonObject().get("taskId").getAsString().equals(ex.param("taskId"))) {
                    tasks.remove(i);
                    return MyWorkRoutes.ok(new com.google.gson.JsonPrimitive("The task was deleted."));
                }
            }
            return refusal("This task no longer exists.");
        });
    }

    // ---- the document repository

    /** The categories by level: {level: {id: category}} as a string, as the app reads it. */
    private static Reply categories(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonObject levels = new JsonObject();
            for (JsonElement e : data(ex).getAsJsonArray("docCategories")) {
                JsonObject c = e.getAsJsonObject();
                String level = c.get("lvlIdx").getAsString();
                if (!levels.has(level)) levels.add(level, new JsonObject());
                levels.getAsJsonObject(level).add(c.get("id").getAsString(), c.deepCopy());
            }
            return MyWorkRoutes.ok(new com.google.gson.JsonPrimitive(levels.toString()));
        });
    }

    static JsonObject document(Exchange ex, String docId) {
        for (JsonElement e : data(ex).getAsJsonArray("documents")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(docId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The documents of a category's top (pDocId -1) or of a folder (pDocId), with their folders. */
    private static Reply documents(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            String parent = ex.param("pDocId") != null ? ex.param("pDocId") : "-1";
            JsonArray content = new JsonArray();
            JsonArray dirs = new JsonArray();
            JsonObject map = new JsonObject();
            for (JsonElement e : data(ex).getAsJsonArray("documents")) {
                JsonObject d = e.getAsJsonObject();
                if (!d.get("catId").getAsString().equals(ex.param("catId")) || !d.get("pDocId").getAsString().equals(parent)) continue;
                content.add(d.get("id"));
                if ("D".equals(d.get("docType").getAsString())) dirs.add(d.get("id"));
                JsonObject shown = d.deepCopy();
                shown.addProperty("creationDate", day(ex, d).format(SHOWN));
                map.add(d.get("id").getAsString(), shown);
            }
            JsonObject tree = new JsonObject();
            tree.add("content", content);
            tree.add("dir", dirs);
            tree.add("docMap", map);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("lastFetchTime", System.currentTimeMillis());
            answer.add("response", tree);
            return Reply.json(answer);
        });
    }

    private static Reply documentDetails(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonObject d = document(ex, String.valueOf(ex.param("docId")));
            if (d == null) return refusal("This document no longer exists.");
            JsonObject setup = new JsonObject();
            setup.add("docId", d.get("id"));
            setup.add("name", d.get("name"));
            setup.add("desc", d.get("description"));
            setup.add("type", d.get("docType"));
            for (String k : new String[]{"ext", "size", "version", "catId", "docAccessKey", "createdBy", "status", "iconPath", "tags", "lockedBy"}) {
                if (d.has(k)) setup.add(k, d.get(k));
            }
            setup.add("parentDocId", d.get("pDocId"));
            setup.addProperty("creationTime", day(ex, d).format(SHOWN));
            setup.addProperty("docLangCode", "en_US");
            JsonObject response = new JsonObject();
            response.add("DOCSETUP", setup);
            response.add("DOCPERMISSION", new JsonObject());
            return MyWorkRoutes.ok(response);
        });
    }

    /** A document's versions, newest first: one a version number up to the current one. */
    private static Reply versions(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonObject d = document(ex, String.valueOf(ex.param("fileKey")));
            if (d == null) return refusal("This document no longer exists.");
            JsonArray list = new JsonArray();
            for (int v = d.get("version").getAsInt(); v >= 1; v--) {
                JsonObject version = new JsonObject();
                version.addProperty("fileVersion", v);
                version.add("uploadedBy", d.get("createdBy"));
                version.addProperty("uploadDate", day(ex, d).plusDays(v - 1).format(SHOWN));
                version.addProperty("versionDescription", "Version " + v);
                list.add(version);
            }
            return MyWorkRoutes.ok(list);
        });
    }

    /**
     * Adds a document (multipart: name, description, type F with its file part "fileData", or D for
     * a folder) to the category chosen, or updates one: names are unique within their folder.
     */
    private static Reply saveDocument(Exchange ex, boolean update) {
        Map<String, String> form = MyWorkRoutes.multipart(ex);
        String token = form.get("authToken") != null ? form.get("authToken") : ex.param("authToken");
        if (token == null || ex.store.session(token) == null) return refusal("Your session is not valid. Sign in again.");
        String name = String.valueOf(form.get("name")).trim();
        String type = String.valueOf(form.get("type"));
        JsonObject d = update ? document(ex, String.valueOf(form.get("docId"))) : new JsonObject();
        if (d == null) return refusal("This document no longer exists.");
        if (name.isEmpty()) return refusal("A document needs a name.");
        if (!update && "F".equals(type) && form.get("fileData") == null) return refusal("Choose the file to upload.");
        for (JsonElement e : data(ex).getAsJsonArray("documents")) {
            JsonObject other = e.getAsJsonObject();
            if (other != d && other.get("name").getAsString().equalsIgnoreCase(name) && other.get("catId").getAsString().equals(form.get("catId"))
                    && other.get("pDocId").getAsString().equals("-1")) {
                return refusal("A document named " + name + " is already in this folder.");
            }
        }
        if (!update) {
            d.addProperty("id", nextId(ex));
            d.addProperty("docType", type);
            d.addProperty("catId", Integer.parseInt(String.valueOf(form.get("catId"))));
            d.addProperty("pDocId", -1);
            d.addProperty("version", 1);
            d.addProperty("status", "A");
            d.addProperty("docAccessKey", "DAK-" + d.get("id").getAsString());
            d.addProperty("createdBy", ex.store.session(token).get("userId").getAsString());
            d.addProperty("day", java.time.temporal.ChronoUnit.DAYS.between(MyWorkRoutes.weekStart(ex), LocalDate.now()));
            data(ex).getAsJsonArray("documents").add(d);
        } else if (form.get("fileData") != null) {
            d.addProperty("version", d.get("version").getAsInt() + 1);
        }
        d.addProperty("name", name);
        d.addProperty("description", String.valueOf(form.get("description")));
        if (form.get("fileData") != null) {
            d.addProperty("fileName", form.get("fileData"));
            d.addProperty("ext", String.valueOf(form.get("docExt")));
            d.addProperty("iconPath", String.valueOf(form.get("iconPath")));
        }
        return MyWorkRoutes.ok(new com.google.gson.JsonPrimitive(name + " was saved."));
    }

    // ---- the leadership calendar (months are calendar months: the fiscal calendar of the stand-in)

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM", java.util.Locale.US);

    /** The months the calendar may show: last year to next year, {year: {month: name}}. */
    private static Reply calendarLimits(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonObject years = new JsonObject();
            for (int y = LocalDate.now().getYear() - 1; y <= LocalDate.now().getYear() + 1; y++) {
                JsonObject months = new JsonObject();
                for (int m = 1; m <= 12; m++) months.addProperty(String.valueOf(m), LocalDate.of(y, m, 1).format(MONTH));
                years.add(String.valueOf(y), months);
            }
            JsonObject holder = new JsonObject();
            holder.add("calHashMap", years);
            return Reply.json(holder);
        });
    }

    /** The weeks of a month (selMonth, selYear; the current month when monthFlag is sent), in the app's date format. */
    private static Reply fiscalMonth(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            LocalDate first = ex.param("selYear") != null
                    ? LocalDate.of(Integer.parseInt(ex.param("selYear")), Integer.parseInt(ex.param("selMonth")), 1)
                    : LocalDate.now().withDayOfMonth(1);
            JsonArray weeks = new JsonArray();
            LocalDate start = first;
            int number = 1;
            while (start.getMonth() == first.getMonth()) {
                LocalDate end = start.plusDays(6).isAfter(first.plusMonths(1).minusDays(1)) ? first.plusMonths(1).minusDays(1) : start.plusDays(6);
                JsonObject week = new JsonObject();
                week.addProperty("weekNo", number++);
                week.addProperty("stDate", start.format(SHOWN));
                week.addProperty("endDate", end.format(SHOWN));
                week.addProperty("year", first.getYear());
                week.addProperty("monthNo", first.getMonthValue());
                week.addProperty("monthName", first.format(MONTH));
                week.addProperty("quarterNo", (first.getMonthValue() - 1) / 3 + 1);
                weeks.add(week);
                start = end.plusDays(1);
            }
            JsonObject answer = new JsonObject();
            answer.add("DATA", weeks);
            return Reply.json(answer);
        });
    }

    /**
     * The projects between fromDate and toDate, with their legends; the filter narrows them to the
     * user's own (myCreatedProj), project types (projTypes) or a title (projTitle).
     */
    private static Reply leaderProjects(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            LocalDate from = LocalDate.parse(String.valueOf(ex.param("fromDate")), SHOWN);
            LocalDate to = LocalDate.parse(String.valueOf(ex.param("toDate")), SHOWN);
            String me = user(ex);
            JsonArray projects = new JsonArray();
            for (JsonElement e : data(ex).getAsJsonArray("leaderProjects")) {
                JsonObject p = e.getAsJsonObject();
                LocalDate start = LocalDate.now().withDayOfMonth(1).plusDays(p.get("startDay").getAsInt());
                LocalDate due = start.plusDays(p.get("days").getAsInt());
                if (due.isBefore(from) || start.isAfter(to)) continue;
                if ("true".equals(ex.param("myCreatedProj")) && !me.equals(p.get("createdBy").getAsString())) continue;
                if (ex.param("projTypes") != null && !java.util.Arrays.asList(ex.param("projTypes").split(",")).contains(p.get("projectType").getAsString())) continue;
                if (ex.param("projTitle") != null && !p.get("projectTitle").getAsString().toLowerCase().contains(ex.param("projTitle").toLowerCase())) continue;
                JsonObject shown = p.deepCopy();
                shown.addProperty("startDate", start.format(SHOWN));
                shown.addProperty("dueDate", due.format(SHOWN));
                for (String k : new String[]{"startDay", "days", "createdBy"}) shown.remove(k);
                projects.add(shown);
            }
            JsonObject body = new JsonObject();
            body.add("projectData", projects);
            body.add("legendData", data(ex).getAsJsonArray("leaderLegends").deepCopy());
            body.addProperty("wwHdrData", "This week");
            body.addProperty("wgHdrData", "Guidance");
            JsonObject meta = new JsonObject();
            meta.addProperty("status", "OK");
            JsonObject answer = new JsonObject();
            answer.add("META", meta);
            answer.add("DATA", body);
            return Reply.json(answer);
        });
    }

    // ---- linked forms

    private static JsonObject linkedForm(Exchange ex, JsonObject link, String ownKey) {
        String otherKey = link.get("formAccessKey").getAsString().equalsIgnoreCase(ownKey)
                ? link.get("linkedAccessKey").getAsString() : link.get("formAccessKey").getAsString();
        JsonObject other = formByKey(ex, otherKey);
        JsonObject l = new JsonObject();
        l.addProperty("formAccessKey", ownKey);
        l.addProperty("linkedAccessKey", otherKey);
        l.addProperty("linkedModelName", other.get("modelName").getAsString());
        l.addProperty("linkedModelDesc", other.get("modelDescription").getAsString());
        l.addProperty("linkedFormTraceId", other.get("formTraceId").getAsString());
        l.addProperty("linkedClusterChildId", other.get("clusterChildId").getAsString());
        l.addProperty("displayDate", day(ex, other).format(SHOWN));
        l.addProperty("unlinkFlag", true);
        l.addProperty("unlinkEnable", link.get("formAccessKey").getAsString().equalsIgnoreCase(ownKey));
        return l;
    }

    private static JsonArray linksOf(Exchange ex, String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data(ex).getAsJsonArray("links")) {
            JsonObject link = e.getAsJsonObject();
            if (link.get("formAccessKey").getAsString().equalsIgnoreCase(key) || link.get("linkedAccessKey").getAsString().equalsIgnoreCase(key)) {
                list.add(linkedForm(ex, link, key));
            }
        }
        return list;
    }

    private static Reply linkedForms(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonObject response = new JsonObject();
            response.add("modelLinkedFormList", linksOf(ex, String.valueOf(ex.param("formAccessKey"))));
            return MyWorkRoutes.ok(response);
        });
    }

    private static Reply linkError(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("errorMsg", message);
        return MyWorkRoutes.ok(response);
    }

    /** The forms an access key finds that may be linked to the form: not itself, not linked yet. */
    private static Reply validateAccessKey(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            String own = String.valueOf(ex.param("formAccessKey"));
            String wanted = String.valueOf(ex.param("linkedAccessKey")).trim();
            JsonObject other = formByKey(ex, wanted);
            if (other == null || "X".equals(other.get("status").getAsString())) return linkError("No form has the access key " + wanted + ".");
            if (wanted.equalsIgnoreCase(own)) return linkError("A form cannot be linked to itself.");
            for (JsonElement e : linksOf(ex, own)) {
                if (e.getAsJsonObject().get("linkedAccessKey").getAsString().equalsIgnoreCase(wanted)) return linkError("These forms are already linked.");
            }
            JsonObject valid = new JsonObject();
            valid.add("name", other.get("modelName"));
            valid.add("description", other.get("modelDescription"));
            valid.add("modelId", other.get("modelId"));
            valid.add("txnCategory", other.get("txnCategory"));
            valid.add("formAccessKey", other.getAsJsonObject("formSummary").get("formAccessKey"));
            valid.add("linkedFormTraceId", other.get("formTraceId"));
            JsonArray keys = new JsonArray();
            keys.add(valid);
            JsonObject response = new JsonObject();
            response.add("validAccessKeyList", keys);
            return MyWorkRoutes.ok(response);
        });
    }

    private static Reply link(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            String own = String.valueOf(ex.param("formAccessKey"));
            String other = String.valueOf(ex.param("linkedAccessKey"));
            if (formByKey(ex, own) == null || formByKey(ex, other) == null) return linkError("No form has the access key " + other + ".");
            for (JsonElement e : linksOf(ex, own)) {
                if (e.getAsJsonObject().get("linkedAccessKey").getAsString().equalsIgnoreCase(other)) return linkError("These forms are already linked.");
            }
            JsonObject link = new JsonObject();
            link.addProperty("formAccessKey", own);
            link.addProperty("linkedAccessKey", other);
            data(ex).getAsJsonArray("links").add(link);
            JsonObject response = new JsonObject();
            response.add("modelLinkedFormList", linksOf(ex, own));
            return MyWorkRoutes.ok(response);
        });
    }

    private static Reply unlink(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            JsonArray links = data(ex).getAsJsonArray("links");
            for (int i = 0; i < links.size(); i++) {
                JsonObject link = links.get(i).getAsJsonObject();
                if (link.get("formAccessKey").getAsString().equalsIgnoreCase(ex.param("formAccessKey"))
                        && link.get("linkedAccessKey").getAsString().equalsIgnoreCase(ex.param("linkedAccessKey"))) {
                    links.remove(i);
                    return MyWorkRoutes.ok(new com.google.gson.JsonPrimitive("The forms were unlinked."));
                }
            }
            return refusal("Only the form that made the link can unlink it.");
        });
    }
}
