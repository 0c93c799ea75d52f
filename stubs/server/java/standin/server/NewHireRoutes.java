/*
 * Stand-in for the vendor's Store Manager server: hiring a new associate. It answers the new-hire
 * form's choices (stubs/server/data/newhire.json with the store's departments) and adds the hired
 * associate to the store, so the roster shows them next.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class NewHireRoutes {

    private NewHireRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", "/rws/controller/rws/associate/core/newHire/dropdowns/{unitId}/{effDate}.json", NewHireRoutes::dropdowns);
        s.route("POST", RosterRoutes.RWS + "associate/core/newHire/basicDetails.json", NewHireRoutes::hire);
    }

    /** The form's choices for a unit: the seeded lists and the unit's departments with their staff groups. */
    private static Reply dropdowns(Exchange ex) {
        JsonObject answer = ex.store.seed("newhire.json").deepCopy();
        JsonObject unit = ex.store.unit();
        JsonArray departments = new JsonArray();
        if (unit.get("unitId").getAsString().equals(ex.param("unitId"))) {
            for (JsonElement d : unit.getAsJsonArray("departments")) {
                JsonObject dept = d.getAsJsonObject().deepCopy();
                dept.addProperty("effDate", 20200101);
                dept.addProperty("endDate", 20991231);
                departments.add(dept);
            }
        }
        answer.add("departmentDetails", departments);
        return Reply.json(answer);
    }

    private static String str(JsonObject o, String member) {
        return RosterRoutes.str(o, member);
    }

    /** Adds the new associate to the store (with status and staff group from the hire date) and answers them. */
    private static Reply hire(Exchange ex) {
        JsonObject body = ex.json().getAsJsonObject();
        for (String k : new String[]{"lastName", "firstName", "homeUnitId", "homeDeptId", "primaryStaffGroupId", "dateOfHire", "empType"}) {
            if (str(body, k).trim().isEmpty()) return RosterRoutes.refuse("The new associate's " + k + " is missing.");
        }
        int personId = 1001;
        for (JsonElement e : ex.store.associates()) {
            JsonObject a = e.getAsJsonObject();
            personId = Math.max(personId, a.get("personId").getAsInt() + 1);
            if (!str(body, "employeeId").isEmpty() && str(body, "employeeId").equals(str(a, "employeeId"))) {
                return RosterRoutes.refuse("Associate id " + str(body, "employeeId") + " is already in use.");
            }
        }
        String employeeId = str(body, "employeeId").isEmpty() ? "E" + personId : str(body, "employeeId");
        String name = str(body, "displayName").isEmpty() ? str(body, "lastName") + ", " + str(body, "firstName") : str(body, "displayName");
        JsonObject a = new JsonObject();
        a.addProperty("personId", personId);
        a.addProperty("userId", employeeId.toLowerCase());
        a.addProperty("systemUserId", employeeId.toLowerCase());
        a.addProperty("employeeId", employeeId);
        a.addProperty("displayName", name);
        a.addProperty("firstName", str(body, "firstName"));
        a.addProperty("lastName", str(body, "lastName"));
        a.addProperty("name", name);
        a.addProperty("homeUnitId", str(body, "homeUnitId"));
        a.addProperty("deptId", str(body, "homeDeptId"));
        a.addProperty("staffGroupId", str(body, "primaryStaffGroupId"));
        a.addProperty("jobTitle", str(body, "jobTitleCd"));
        a.addProperty("employeeType", str(body, "empType"));
        a.addProperty("minor", false);
        ex.store.associates().add(a);
        String pid = String.valueOf(personId);
        JsonObject p = RosterRoutes.person(ex, pid);
        p.addProperty("middleName", str(body, "middleName"));
        p.addProperty("genderCd", str(body, "genderCd"));
        if (!str(body, "dateOfBirth").isEmpty()) p.addProperty("dateOfBirth", Integer.parseInt(str(body, "dateOfBirth")));
        p.addProperty("dateOfHire", Integer.parseInt(str(body, "dateOfHire")));
        p.addProperty("displaySequence", body.has("displaySequence") ? body.get("displaySequence").getAsInt() : 99999);
        p.addProperty("empStatus", "A");
        p.addProperty("loginStatus", "Y");
        p.addProperty("profileImageURL", "");
        JsonObject status = new JsonObject();
        status.addProperty("personId", personId);
        status.addProperty("unitId", str(body, "homeUnitId"));
        status.addProperty("effDateSkey", str(body, "dateOfHire"));
        status.addProperty("endDateSkey", "20991231");
        status.addProperty("dateOfHireSkey", str(body, "dateOfHire"));
        status.addProperty("empStatus", "A");
        status.addProperty("empType", str(body, "empType"));
        status.addProperty("decHoursInd", "O");
        status.addProperty("minNormalHours", body.has("minNormalHours") ? body.get("minNormalHours").getAsDouble() : 0);
        status.addProperty("maxNormalHours", body.has("maxNormalHours") ? body.get("maxNormalHours").getAsDouble() : 0);
        RosterRoutes.ofPerson(ex, "statuses", pid).add(status);
        JsonObject group = new JsonObject();
        group.addProperty("personId", personId);
        group.addProperty("unitId", str(body, "homeUnitId"));
        group.addProperty("deptId", str(body, "homeDeptId"));
        group.addProperty("staffGroupId", str(body, "primaryStaffGroupId"));
        group.addProperty("effDateSkey", str(body, "dateOfHire"));
        group.addProperty("endDateSkey", "20991231");
        group.addProperty("home", "Y");
        RosterRoutes.ofPerson(ex, "staffGroups", pid).add(group);
        JsonObject answer = RosterRoutes.message("1", name + " was hired.");
        JsonObject meta = new JsonObject();
        meta.add("addedEmployeeObj", RosterRoutes.activeUser(ex, a));
        answer.add("metaInfo", meta);
        return Reply.json(answer);
    }
}
