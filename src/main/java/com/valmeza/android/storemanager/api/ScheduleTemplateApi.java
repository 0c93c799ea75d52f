/*
 * Declares the Retrofit endpoints the app uses for schedule templates. These cover fiscal-year and
 * week-to-template mappings per unit, generic templates and their assignments, associate
 * templates, criteria templates, and single shifts and shift templates. Each method only builds a
 * Call, and no request leaves until the caller runs execute() or enqueue(). A Call runs once, so a
 * retry needs clone(). Relative paths resolve against the base URL of the Retrofit instance that
 * creates the interface, @Path arguments fill the braces, and @Body arguments pass through that
 * instance's converter. Every PUT, DELETE and POST here except getAllGenericTemplates declares a
 * raw JsonObject reply rather than a model.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateStaff;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplateRequest;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplateResponse;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftTemplateSaveRequest;
import com.valmeza.android.storemanager.workpattern.associate_template.events.TemplateCopyRequest;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMCriteriaTemplateData;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMCriteriaTemplatePostData;
import com.valmeza.android.storemanager.workpattern.shift_template.model.RSMShiftTemplateData;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.AssignmentDatePeriod;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftRequest;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.FiscalCalendarDay;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.TemplateWeek;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.TemplateWeekDraft;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ScheduleTemplateApi {

    /* Regular schedule templates :: Start */

    /**
     * @return map of fiscal years
     * */
    @GET("controller/rws/weekplan/mobile/scheduletemplate/mapping/getfiscalyears.json")
    Call<TreeMap<String, String>> getFiscalYears();


    /**
     * @return week-wise gen shift ids
     */
    @GET("controller/rws/weekplan/mobile/scheduletemplate/mapping/weekwisegenshiftids/{effectiveYear}/{unitId}.json")
    Call<HashMap<String, Integer>> getWeekWiseGenShiftIds(
            @Path("effectiveYear") int effectiveYear,
            @Path(value = "unitId") String uic
    );

    /**
     * The path puts the unit before the year, the reverse of getWeekWiseGenShiftIds above, and
     * each method's parameter order follows its own path. The reply is a map from string keys to
     * inner string-to-string maps.
     */
    @GET("controller/rws/weekplan/mobile/scheduletemplate/mapping/weekwisetemplatesforfiscalyear/{unitId}/{effectiveYear}.json")
    Call<HashMap<String, HashMap<String, String>>> getWeekWiseTemplatesForFiscalYear(
            @Path(value = "unitId") String uic,
            @Path(value = "effectiveYear") int effectiveYear
    );


    /**
     * @return List of schedule templates for the specified uic and week
     */
    @GET("controller/rws/weekplan/mobile/scheduletemplate/allscheduletemplates/{weekStartDate}/{unitId}.json")
    Call<List<AssociateStaff>> getAllScheduleTemplates(
            @Path("weekStartDate") int weekStartDate,
            @Path(value = "unitId") String uic
    );

    /**
     * @return pattern mapping of the specified template
     */
    @GET("controller/rws/scheduletemplate/mapping/getPatternMapping/{templateNumber}/{templateType}.json")
    Call<List<Integer>> getPatternMapping(
            @Path("templateNumber") int templateNumber,
            @Path(value = "templateType") String templateType
    );

    /**
     * @return List of template weeks for the specified uic and fiscal year
     */
    @GET("controller/rws/scheduletemplate/mapping/list/getTemplateWeekMappingForFiscalYear/unitlvl/{unitId}/{effectiveYear}.json")
    Call<List<TemplateWeek>> getTemplateWeekMappings(
            @Path(value = "unitId") String uic,
            @Path(value = "effectiveYear") int effectiveYear
    );

    /**
     * @return List of fiscal weeks
     * */
    @GET("controller/rws/scheduletemplate/mapping/fiscalWeekListForFiscalYear/{effectiveYear}.json")
    Call<List<FiscalCalendarDay>> getFiscalWeeks(
            @Path(value = "effectiveYear") int effectiveYear
    );


    /**
     * The parent unit id is the only input. The reply groups lists of RSMCurrentUnitData under
     * string keys, the same shape getChildUnitDetailsByParent returns.
     */
    @GET("controller/rosom/mobile/unit/map/childunitdetails/{parentUnitId}/byorglevel.json")
    Call<HashMap<String, List<RSMCurrentUnitData>>> getChildUnitDetails(
            @Path("parentUnitId") String parentUnitId
    );

    /**
     * The id fills {childUnitId} after a literal "parent" segment. For id U1 the request goes to
     * childunitdetails/parent/U1/byorglevel.json.
     */
    @GET("controller/rosom/mobile/unit/map/childunitdetails/parent/{childUnitId}/byorglevel.json")
    Call<HashMap<String, List<RSMCurrentUnitData>>> getChildUnitDetailsByParent(
            @Path("childUnitId") String uic
    );

    /**
     * The template number is the last path segment and the week values travel in the body, so the
     * URL stays the same however many weeks are sent.
     */
    @PUT("controller/rws/scheduletemplate/mapping/updateMultipleTemplateMapping/{unitId}/{effectiveYear}/{template_id}.json")
    Call<JsonObject> updateTemplateMapping(
            @Path(value = "unitId") String uic,
            @Path("effectiveYear") int effectiveYear,
            @Path("template_id") int templateNumber,
            @Body List<Integer> templateWeeks
    );

    /**
     * The source unit, year and target unit sit in the path in that order. The body is typed
     * List<Object>, so the compiler checks nothing about its elements, and whatever the caller
     * adds is handed to the converter.
     */
    @POST("controller/rws/weekplan/mobile/scheduletemplate/mapping/copyStore/{from_unitId}/{effectiveYear}/{to_unitId}.json")
    Call<JsonObject> copyStore(
            @Path(value = "from_unitId") String fromUnit,
            @Path(value = "effectiveYear")int effectiveYear,
            @Path(value = "to_unitId")String toUnit,
            @Body List<Object> mapping
    );

    /**
     * Six path values in fixed order: unit, source number and type, target number and type, then
     * rotations. Source and target pairs share types, so swapping them still compiles.
     */
    @POST("controller/rws/scheduletemplate/employeetemplate/copyAssociateTemplateFrom/{unitId}/{srcTemplateNo}/{srcWorkpatternType}/{targetTemplateNo}/{targetWorkpatternType}/{rotations}.json")
    Call<JsonObject> copyAssociateTemplateFrom(
            @Path(value = "unitId") String uic,
            @Path("srcTemplateNo") int srcTemplateNo,
            @Path("srcWorkpatternType") String srcWorkpatternType,
            @Path("targetTemplateNo") int targetTemplateNo,
            @Path("targetWorkpatternType") String targetWorkpatternType,
            @Path("rotations") int rotations,
            @Body List<Integer> mapping
    );

    @PUT("controller/rws/scheduletemplate/mapping/deleteTemplateWeekMappings/{unitId}/{effectiveYear}.json")
    Call<JsonObject> deleteTemplateWeekMappings(
            @Path(value = "unitId") String uic,
            @Path("effectiveYear") int effectiveYear,
            @Body List<TemplateWeekDraft> templateWeeks
    );

    /**
     * No body is sent, so no converter runs, and only the unit and year in the path scope the
     * request.
     */
    @PUT("controller/rws/scheduletemplate/mapping/deleteAllTemplateWeekMapping/{unitId}/{effectiveYear}.json")
    Call<JsonObject> deleteAllTemplateWeekMappings(
            @Path(value = "unitId") String uic,
            @Path("effectiveYear") int effectiveYear
    );

    /**
     * Only the unit id is in the path, unlike deleteTemplateWeekMappings, which also takes the
     * year.
     */
    @PUT("controller/rws/weekplan/mobile/scheduletemplate/mapping/addTemplateWeekMappings/{unitId}.json")
    Call<JsonObject> addTemplateWeekMappings(
            @Path(value = "unitId") String uic,
            @Body List<TemplateWeekDraft> templateWeeks
    );


    /* Regular schedule templates :: End */

    /* Generic Template :: Start */
    @POST("controller/rws/scheduletemplate/generictemplate/getAll/{unitId}.json")
    Call<AssociateTemplateResponse> getAllGenericTemplates(
            @Path(value = "unitId") String uic,
            @Body List<String> templateNumbers
    );

    /**
     * The path has no placeholders, so every input comes from the StoreFixedShiftRequest body.
     * copyGenericTemplate and updateGenericTemplate send the same type.
     */
    @POST("controller/rws/scheduletemplate/generictemplate/addNewGenericTemplate.json")
    Call<JsonObject> addGenericTemplate(
            @Body StoreFixedShiftRequest params
    );

    /**
     * Shares the generictemplate/basic/{number} path with updateGenericTemplate. Only the HTTP
     * method differs, and this one sends no body.
     */
    @DELETE("controller/rws/scheduletemplate/generictemplate/basic/{templateNumber}.json")
    Call<JsonObject> deleteGenericTemplate(@Path("templateNumber") int templateNumber);

    /**
     * All four path values are ints, sent as person, template, effective date and end date.
     * Because they share a type, arguments passed in the wrong order still compile.
     */
    @POST("controller/rws/scheduletemplate/generictemplate/advanced/assign/{personId}/{templateNo}/{effectiveDate}/{endDate}.json")
    Call<JsonObject> assignGenericTemplate(
            @Path("personId") int personId,
            @Path("templateNo") int templateNo,
            @Path("effectiveDate") int effectiveDate,
            @Path("endDate") int endDate
    );

    /**
     * The source template number goes in the path, and the body supplies the
     * StoreFixedShiftRequest fields.
     */
    @POST("controller/rws/scheduletemplate/generictemplate/copy/{templateNo}.json")
    Call<JsonObject> copyGenericTemplate(
            @Path("templateNo") int templateNo,
            @Body StoreFixedShiftRequest params
    );

    /**
     * A PUT on the same path deleteGenericTemplate uses with DELETE, carrying the full
     * StoreFixedShiftRequest body.
     */
    @PUT("controller/rws/scheduletemplate/generictemplate/basic/{templateNo}.json")
    Call<JsonObject> updateGenericTemplate(
            @Path("templateNo") int templateNo,
            @Body StoreFixedShiftRequest params
    );

    /**
     * The week bounds go in the path as ints and the AssignmentDatePeriod rows go in the body.
     */
    @POST("controller/rws/scheduletemplate/generictemplate/updateAssignments/{templateNumber}/{weekStartDate}/{weekEndDate}.json")
    Call<JsonObject> updateGenericAssignments(
            @Path("templateNumber") int templateNumber,
            @Path("weekStartDate") int weekStartDate,
            @Path("weekEndDate") int weekEndDate,
            @Body List<AssignmentDatePeriod> employees
    );

    /**
     * Uses the same three path values as updateGenericAssignments, but is a PUT whose body is a
     * plain list of empUids strings.
     */
    @PUT("controller/rws/scheduletemplate/generictemplate/deleteAssignments/{templateNumber}/{weekStartDate}/{weekEndDate}.json")
    Call<JsonObject> deleteGenericAssignments(
            @Path("templateNumber") int templateNumber,
            @Path("weekStartDate") int weekStartDate,
            @Path("weekEndDate") int weekEndDate,
            @Body List<String> empUids
    );

    /* Generic Template :: End */


    /* Shift templates :: Start */

    /**
     * @return List of shift templates applicable to the specified unit
     */
    @GET("controller/rws/scheduletemplate/shifttemplate/list/applicabletemplates/{unitId}/alldays.json")
    Call<List<RSMShiftTemplateData>> getApplicableShiftTemplates(
            @Path(value = "unitId") String unitId
    );


    /**
     * @return List of employee templates for the specified unit and week
     */
    @GET("controller/rws/scheduletemplate/employeetemplate/basic/{unitId}/{weekStartDate}.json")
    Call<List<AssociateTemplate>> getEmployeeTemplates(
            @Path(value = "unitId") String unitId,
            @Path("weekStartDate") int weekDateKey
    );

    /**
     * The first segment is itself a variable, so the template string chooses the resource. Passing
     * "X" and 5 requests scheduletemplate/X/shift/basic/5.json. Because the value is encoded, it
     * cannot add segments.
     */
    @GET("controller/rws/scheduletemplate/{template}/shift/basic/{templateNumber}.json")
    Call<AssociateTemplateResponse> getTemplateShift(
            @Path("template") String template,
            @Path("templateNumber") int templateNumber
    );


    /* Shift templates :: End */

    /* Associate templates :: Start */
    @POST("controller/rws/scheduletemplate/employeetemplate/add.json")
    Call<JsonObject> addEmployeeTemplate(
            @Body AssociateTemplateRequest template
    );

    /**
     * A DELETE on employeetemplate/basic with the number alone and no body.
     */
    @DELETE("controller/rws/scheduletemplate/employeetemplate/basic/{templateNumber}.json")
    Call<JsonObject> deleteEmployeeTemplate(@Path("templateNumber") int templateNumber);

    /**
     * The path order is template, effective date, end date, person, which is not the person-first
     * order of assignGenericTemplate. The TemplateCopyRequest body carries the remaining inputs.
     */
    @POST("controller/rws/scheduletemplate/employeetemplate/copyAssociateTemplateTo/{templateNo}/{effectiveDate}/{endDate}/{personId}.json")
    Call<JsonObject> copyAssociateTemplateTo(
            @Path("templateNo") int templateNo,
            @Path("effectiveDate") int effectiveDate,
            @Path("endDate") int endDate,
            @Path("personId") int personId,
            @Body TemplateCopyRequest copyRequest
    );

    /**
     * A POST with only the template and effective date in the path and no body.
     */
    @POST("controller/rws/scheduletemplate/employeetemplate/advanced/unassign/{templateNo}/{effectiveDate}.json")
    Call<JsonObject> unassignEmployeeTemplate(
            @Path("templateNo") int templateNo,
            @Path("effectiveDate") int effectiveDate
    );


    /* Associate templates :: End */

    /* Criteria Template :: Start */

    @DELETE("controller/rws/scheduletemplate/criteriatemplate/deleteCriteriatemplate/{templateNumber}/C.json")
    Call<JsonObject> deleteCriteriaTemplate(@Path("templateNumber") int templateNumber);

    /**
     * A GET keyed by a String unit id that returns a list of RSMCriteriaTemplateData.
     */
    @GET("controller/rws/scheduletemplate/criteriatemplate/getCriteriaTemplates/{unitId}.json")
    Call<List<RSMCriteriaTemplateData>> getCriteriaTemplates(
            @Path(value = "unitId") String unitId
    );


    /**
     * Posts to the same addnewshifttemplate path as addShiftTemplate. The two differ only in body
     * type: RSMCriteriaTemplatePostData here, RSMShiftTemplateData there.
     */
    @POST("controller/rws/scheduletemplate/shifttemplate/basic/addnewshifttemplate.json")
    Call<JsonObject> addCriteriaShiftTemplate(@Body RSMCriteriaTemplatePostData params);

    /**
     * Targets the criteriatemplate path, while updateCriteriaShiftTemplate sends the same body
     * type to the shifttemplate path.
     */
    @PUT("controller/rws/scheduletemplate/criteriatemplate/basic/updateCriteriatemplate/{templateNo}.json")
    Call<JsonObject> updateCriteriaTemplate(
            @Path("templateNo") int templateNo,
            @Body RSMCriteriaTemplatePostData params
    );


    /**
     * Uses the same updateshifttemplate segment as updateShiftTemplate, but without the
     * weekplan/mobile prefix that one carries.
     */
    @PUT("controller/rws/scheduletemplate/shifttemplate/basic/updateshifttemplate/{templateNo}.json")
    Call<JsonObject> updateCriteriaShiftTemplate(
            @Path("templateNo") int templateNo,
            @Body RSMCriteriaTemplatePostData params
    );


    /* Criteria Template :: End */

    @DELETE("controller/rws/scheduletemplate/shift/basic/{shiftNumber}/{shiftDate}.json")
    Call<JsonObject> deleteShift(
            @Path("shiftNumber") int shiftNumber,
            @Path("shiftDate") int shiftDate
    );

    /**
     * Needs only the template number, whereas deleteShift also needs the shift date.
     */
    @DELETE("controller/rws/scheduletemplate/shifttemplate/basic/{templateNo}.json")
    Call<JsonObject> deleteShiftTemplate(@Path("templateNo") int templateNo);


    /**
     * A shift is addressed by number plus date, as in deleteShift. The body is one
     * ShiftTemplateSaveRequest, the type addMultipleShifts sends as a list.
     */
    @PUT("controller/rws/scheduletemplate/shift/basic/{shiftNumber}/{shiftDate}.json")
    Call<JsonObject> updateShift(
            @Path("shiftNumber") int shiftNumber,
            @Path("shiftDate") int shiftDate,
            @Body ShiftTemplateSaveRequest shift
    );

    @POST("controller/rws/scheduletemplate/shifttemplate/basic/addnewshifttemplate.json")
    Call<JsonObject> addShiftTemplate(@Body RSMShiftTemplateData params);

    /**
     * Unlike updateCriteriaShiftTemplate, this path carries the weekplan/mobile prefix.
     */
    @PUT("controller/rws/weekplan/mobile/scheduletemplate/shifttemplate/basic/updateshifttemplate/{templateNo}.json")
    Call<JsonObject> updateShiftTemplate(
            @Path("templateNo") int templateNo,
            @Body RSMShiftTemplateData attributes
    );

    /**
     * lockStatus is placed into the path as given, so its accepted values are whatever the server
     * takes. No body is sent.
     */
    @PUT("controller/rws/scheduletemplate/shift/advanced/actions/lock/{templateNumber}/{lockStatus}.json")
    Call<JsonObject> lockShift(
            @Path("templateNumber") int templateNumber,
            @Path("lockStatus") String lockStatus
    );

    /**
     * Binds by the lowercase placeholder rotationvalue, not the Java name rotationValue. The
     * options travel as an unchecked List<Object> body.
     */
    @PUT("controller/rws/scheduletemplate/shift/advanced/lockallshiftsallrotations/{templateNumber}/{templateType}/{lockStatus}/{rotationvalue}.json")
    Call<JsonObject> lockAllShiftsAllRotations(
            @Path("templateNumber") int templateNumber,
            @Path("templateType") String templateType,
            @Path("lockStatus") String lockStatus,
            @Path("rotationvalue") int rotationValue,
            @Body List<Object> optionslist
    );


    /**
     * The path holds the new number and type, then the old number and type, then the unit. There
     * is no body, and swapped pairs compile because both numbers are ints and both types are
     * Strings.
     */
    @POST("controller/rws/scheduletemplate/shift/advanced/actions/copyTemplate/{newTemplateNumber}/{templateType1}/{oldTemplateNumber}/{templateType2}/{unitId}.json")
    Call<JsonObject> copyShiftTemplate(
            @Path("newTemplateNumber") int newTemplateNumber,
            @Path("templateType1") String templateType1,
            @Path("oldTemplateNumber") int oldTemplateNumber,
            @Path("templateType2") String templateType2,
            @Path("unitId") String unitId
    );

    /**
     * Shares the addMultipleShifts path with addShiftsToTemplate, but appends the unit id as an
     * extra segment. Both send the shifts as a list body.
     */
    @POST("controller/rws/scheduletemplate/shift/basic/addMultipleShifts/{templateNo}/{templateType}/{unitId}.json")
    Call<JsonObject> addMultipleShifts(
            @Path("templateNo") int templateNo,
            @Path("templateType") String templateType,
            @Path("unitId") String unitId,
            @Body List<ShiftTemplateSaveRequest> templates
    );

    @POST("controller/rws/scheduletemplate/shift/basic/addMultipleShifts/{templateNo}/{templateType}.json")
    Call<JsonObject> addShiftsToTemplate(
            @Path("templateNo") int templateNo,
            @Path("templateType") String templateType,
            @Body List<ShiftTemplateSaveRequest> templates
    );

    /**
     * Unit ids travel in the body as Integers, unlike the String unit ids used in paths elsewhere
     * in this interface.
     */
    @POST("controller/rws/scheduletemplate/mapTemplateToScheduleTemplate/{templateNumber}/{templateType}.json")
    Call<JsonObject> mapTemplateToScheduleTemplate(
            @Path("templateNumber") int templateNumber,
            @Path("templateType") String templateType,
            @Body List<Integer> unitIds
    );


}
