/*
 * Runs an ad hoc task form. It fetches the task definition from the server, then builds the form
 * rows from that definition and the shared AdHocTaskStore state, rebuilding or refreshing them as
 * the user picks values. setViews must be called before load, because the fetch and the row
 * building use the context and the RecyclerView. A row tap goes through RowClickListener, which
 * opens either a ValueSelectionDialog (answered in onEntitiesPicked) or an activity (answered in
 * onActivityResult); both are keyed by the same request code. Attachments and URLs arrive through
 * the attachment callbacks and are capped by count and by total size.
 */
package com.valmeza.android.storepulse.project.schedule.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valmeza.android.components.activities.AdHocFrequencyOptionsActivity;
import com.valmeza.android.components.activities.CustomNotesActivity;
import com.valmeza.android.components.activities.ImageSelectorActivity;
import com.valmeza.android.components.activities.SelectEntityActivity;
import com.valmeza.android.components.activities.SelectionActivity;
import com.valmeza.android.components.activities.StoreWorkUnitSelectionActivity;
import com.valmeza.android.components.dataservices.StoreWorkService;
import com.valmeza.android.components.views.UrlDialog;
import com.valmeza.android.components.views.ValueSelectionDialog;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.hierarchy.UnitHierarchyLoader;
import com.valmeza.android.storepulse.model.addtask.PriorityOption;
import com.valmeza.android.storepulse.model.addtask.ProjectType;
import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.schedule.SelectionCallback;
import com.valmeza.android.storepulse.project.s.adapter.FieldAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TaskFormPresenter implements ValueSelectionDialog.SelectionListener, SurveyLauncher.PulseListener {
    private String baseUrl;
    private Context context;
    private RecyclerView recyclerView;
    private FormView listener;
    private ProjectType workType;
    /**
     * Process-wide singleton store. Every selection is written here, and buildRows reads the
     * assignee, frequency and assign unit back from it to decide which rows exist.
     */
    private AdHocTaskStore formState;

    /**
     * Stays null until a definition fetch succeeds; buildRows does nothing while it is null.
     */
    private TaskConfig definition;


    /**
     * Also stamps the shared store with the project type, so a new presenter overwrites whatever
     * type an earlier form left there.
     */
    public TaskFormPresenter(String url, ProjectType type) {
        baseUrl = url;
        workType = type;
        formState = AdHocTaskStore.getInstance();
        formState.setProjectType(type);

    }

    public TaskFormPresenter setViews(Context ctx, RecyclerView view) {
        recyclerView = view;
        context = ctx;
        return this;
    }

    public TaskFormPresenter setListener(FormView view) {
        listener = view;
        return this;
    }

    /**
     * Only starts the asynchronous fetch and returns at once; the rows appear later, when the
     * response parses successfully.
     */
    public TaskFormPresenter load() {
        fetchDefinition();

        return this;
    }

    /**
     * Requests the definition for this work type in mode "A" with an empty work id and execution
     * level. The auth token is sent both as a separate argument and inside the parameter map.
     */
    private void fetchDefinition() {

        showProgress("");
        StoreWorkService service = ApiClient.createService(context, StoreWorkService.class, this.baseUrl);

        Map<String, String> map = new HashMap<>();
        map.put("strWrkType", workType.getCode());

        map.put("mode", "A");
        map.put("strWrkId", "");
        map.put("execLvl", "");
        map.put("authToken", AppUtils.getAuthToken(context));

        service.getDefinition(AppUtils.getAuthToken(context), map, new retrofit.Callback<String>() {
            @Override
            public void success(String result, Response response) {
                parseDefinition(result, response);
            }

            public void parseDefinition(String result, Response response) {
                hideProgress();
                try {
                    JSONObject object = new JSONObject(result);
                    // Success requires messageCode "SUCCESS". The definition is read from the
                    // "defination" key inside "data", published to TaskConfigHolder for other
                    // readers, and only then turned into rows.
                    if (object.has("messageCode") && "SUCCESS".equals(object.getString("messageCode"))) {
                        JSONObject obj = object.getJSONObject("data");
                        if (obj == null) {
                            throw new Exception();
                        }
                        definition = new Gson().fromJson(obj.getJSONObject("defination").toString(), TaskConfig.class);
                        TaskConfigHolder.getInstance().setTaskConfig(definition);
                        buildRows();
                    } else if (object.has("message") && (!TextUtils.isEmpty(object.getString("message")))) {
                        showMessage(object.getString("message"));
                    } else {
                        throw new Exception();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    showError();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideProgress();
                showError();
            }
        });
    }

    /**
     * Loads the responsible users for the first selected entity only, and sends no request when
     * nothing is selected. The entity value is split on "$$" into profile and department ids; for
     * example, "12$$40" sends profId 12 and deptId 40.
     */
    private void fetchRespUsers() {

        List<SelectOption> assignedEntities = formState.getSelectedEntities();
        if (AppUtils.isEmptyList(assignedEntities)) {
            return;
        }
        showProgress("");
        StoreWorkService service = ApiClient.createService(context, StoreWorkService.class, this.baseUrl);

        Map<String, String> map = new HashMap<>();
        String[] ids = assignedEntities.get(0).getValue().split("\\$\\$");
        map.put("profId", ids[0]);
        map.put("deptId", ids[1]);
        map.put("fromStrWk", "Y");
        map.put("authToken", AppUtils.getAuthToken(context));

        service.reloadRespUser(AppUtils.getAuthToken(context), map, new retrofit.Callback<String>() {
            @Override
            public void success(String result, Response response) {
                parseRespUsers(result, response);
            }

            public void parseRespUsers(String result, Response response) {
                try {
                    hideProgress();

                    // A non-empty user array is stored as the candidate list. When exactly one
                    // user comes back, that user is also preselected and the rows are rebuilt so
                    // the choice shows. An empty or unparseable result shows the user-retrieval
                    // error toast.
                    if (!TextUtils.isEmpty(result)) {
                        SelectOption[] objs = new Gson().fromJson(result, SelectOption[].class);
                        if (objs != null && objs.length > 0) {
                            formState.setRespUsers(Arrays.asList(objs));
                            if (objs.length == 1) {
                                formState.setSelectedList(Arrays.asList(objs));
                                buildRows();
                            }
                            return;
                        }
                    }
                    throw new Exception();
                } catch (Exception ex) {
                    showRespUserError();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideProgress();
                showRespUserError();
            }
        });
    }

    /**
     * Throws away the current adapter and builds a new one from the definition and the store, so
     * any change to which rows should appear is handled by calling this again. Defaults are
     * applied first, so the assignee and frequency read just below already include them.
     */
    private void buildRows() {
        if (definition == null) {
            return;
        }
        showProgress("");
        DefaultValuesLoader.getInstance().loadDefaults(context, definition, formState);
        SelectOption assignType = formState.getAssignee();
        SelectOption adhocFreuency = formState.getFrequency();

        ArrayList<ListItem> adapterItems = new ArrayList<>();
        adapterItems.add(new ListItem(1, true, definition));
        adapterItems.add(new ListItem(0, true, definition));

        DateItem dateItem = new DateItem(2, true, definition, context.getString(R.string.FROM), definition.getDateFormat(), "SD");

        adapterItems.add(dateItem);

        // With no frequency, or any frequency other than "C", both the From and To date rows are
        // shown. With "C" only From is shown; the custom frequency rows further down take the
        // place of To.
        if (adhocFreuency == null || !"C".equals(adhocFreuency.getValue())) {
            dateItem = new DateItem(2, true, definition, context.getString(R.string.TO), definition.getDateFormat(), "ED");
            adapterItems.add(dateItem);
        }

        if (definition.getRepeating()) {
            SelectionItem freqItem = new SelectionItem(3, true, definition, context.getString(R.string.REL_FREQ), new RowClickListener(9990));

            adapterItems.add(freqItem);

            // For the custom frequency "C", two rows follow. The first shows the chosen
            // frequency's name and reopens the frequency options (9995). The second uses the
            // definition's occurrence field name and opens the end-after options (1111).
            if (adhocFreuency != null && "C".equals(adhocFreuency.getValue())) {
                SelectionItem spItem = new SelectionItem(10, true, definition, adhocFreuency.getName(), new RowClickListener(9995));
                adapterItems.add(spItem);
                SelectionItem endItem = new SelectionItem(14, true, definition, definition.getAdhocOccurFieldName(), new RowClickListener(1111));
                adapterItems.add(endItem);
            }

        }

        adapterItems.add(new ListItem(0, true, definition));

        if (definition.getShowPriority()) {
            adapterItems.add(new PriorityItem(13, true, definition, context.getString(R.string.PRIORITY), new RowClickListener(9998)));
        }

        // The assignment-type row is added only when the definition offers more than one type;
        // with a single type there is nothing to choose.
        if (!AppUtils.isEmptyList(definition.getAssignType()) && definition.getAssignType().size() > 1) {
            SelectionItem typeItem = new SelectionItem(4, true, definition, context.getString(R.string.ASSIGNMENT), new RowClickListener(9991));

            adapterItems.add(typeItem);
        }

        // The second argument is true only when no assignee is set or the assignee value is "R".
        SelectionItem entityItem = new SelectionItem(5, (assignType == null || "R".equals(assignType.getValue())), definition, context.getString(R.string.SEL_ASSIGN_TO), new RowClickListener(9992));
        adapterItems.add(entityItem);

        // Assignee "U" adds the responsible-user picker (9994). Any other assignee gets a plain
        // text row with no click handler instead.
        if (assignType != null && "U".equals(assignType.getValue())) {
            SelectionItem specItem = new SelectionItem(9, true, definition, context.getString(R.string.RESP_USER), new RowClickListener(9994));
            adapterItems.add(specItem);
        } else {
            TextFormRow formItem = new TextFormRow(6, false, definition, context.getString(R.string.ASSIGN_TO_IND_USER), false);
            adapterItems.add(formItem);
        }

        // When distribution is shown, the store picker appears only for assign unit "S". Any other
        // unit clears the EntityManager selection, so no earlier store choice carries over. The
        // unit hierarchy load is started again on every rebuild.
        if (definition.getShowDistribution()) {
            SelectionItem unitItem = new SelectionItem(8, true, definition, context.getString(R.string.ASSIN_UNIT), new RowClickListener(9993));
            adapterItems.add(unitItem);
            if (formState.getAssignUnit() != null && "S".equals(formState.getAssignUnit().getValue())) {
                SelectionItem strItem = new SelectionItem(12, true, definition, context.getString(R.string.SEL_STORE), new RowClickListener(9997));
                adapterItems.add(strItem);
            } else {
                EntityManager.getInstance().clearSelection();
            }
            UnitHierarchyLoader.getInstance().loadUnitHierarchy(context, definition.getAllowPeerUnit(), baseUrl, workType);
        }

        if (definition.getShowNotes()) {
            adapterItems.add(new ListItem(0, true, definition));
            SelectionItem noteItem = new SelectionItem(11, false, definition, context.getString(R.string.NOTES), new RowClickListener(9996));
            adapterItems.add(noteItem);

        }
        adapterItems.add(new ListItem(0, true, definition));
        // The attachment row receives this presenter, which implements the attachment callbacks
        // handled below.
        adapterItems.add(new AttachmentItem(7, definition, this));
        recyclerView.setAdapter(new FieldAdapter(adapterItems));

        hideProgress();
    }

    private void hideProgress() {
        if (this.listener != null) {
            this.listener.hideProgress();
        }
    }

    private void showProgress(String message) {
        if (this.listener != null) {
            this.listener.showProgress(message);
        }
    }

    /**
     * The host must forward its results here, and only RESULT_OK results are handled. Codes 9990
     * to 9994 go to applyEntitySelection, 9996 stores notes, 9998 picks a priority, and 66 adds
     * picked files. Any other code, such as 9997 from the store picker or 9999 from the frequency
     * options, only refreshes the rows.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9990 || requestCode == 9991 || requestCode == 9993 || requestCode == 9994 || requestCode == 9992) {
                applyEntitySelection(requestCode, data);
            } else if (requestCode == 9996) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    if (extras.containsKey("INITIAL_NOTES")) {

                        formState.setNotes(extras.getString("INITIAL_NOTES"));
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 9998) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    if (extras.containsKey("SELECTED_POSITION")) {
                        // The returned value is an index into the definition's priority list, so
                        // it must be within that list's range.
                        int idx = extras.getInt("SELECTED_POSITION");
                        List<PriorityOption> list = definition.getPriorityList();
                        formState.setPriority(list.get(idx));
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }

                }
            } else if (requestCode == 66) {
                applyAttachments(data);
            } else {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

        }
    }

    private void showError() {
        showMessage(context.getString(R.string.ART_ERROR));
    }

    private void showMessage(String message) {
        AppUtils.showToastMessage(context, message);
    }

    private void showRespUserError() {

        AppUtils.showToastMessage(context, context.getString(R.string.ERR_RETRIVE_USER_RESP));
    }

    /**
     * Code 0 opens the image picker; any other code opens the URL dialog. At most 5 attachments
     * are allowed, and num is the number of free slots. For example, 3 attachments give num 2 and
     * selection 1, and 4 attachments give num 1 and selection 2. Once 5 are present, a limit toast
     * is shown instead. Multi mode or a global flag sets the last picker argument.
     */
    @Override
    public void onStatusChanged(int code, boolean multi) {
        if (code == 0) {
            if (AppUtils.isEmptyList(formState.getAttachments()) || formState.getAttachments().size() < 5) {

                int num = 5 - (AppUtils.isEmptyList(formState.getAttachments()) ? 0 : formState.getAttachments().size());
                int selection = num == 1 ? 2 : 1;

                Intent intent = ImageSelectorActivity.createIntent((Activity) context, num, selection, multi, true, false, multi || GlobalData.getInstance().getBoolean("89"));

                listener.startActivityForResult(intent, 66);
            } else {
                AppUtils.showToastMessage(context, context.getString(R.string.MAX_ATTACH_MSG));
            }
        } else {
            openUrlDialog();
        }
    }

    @Override
    public void onLoaded(int code) {

    }

    @Override
    public void onItemsRefreshed(int code, ArrayList<FileAttachment> items) {

    }

    /**
     * Here code is the index of the attachment to remove, and its size is taken off the running
     * total. For example, a total of 3.5 minus a removed item of size 1.0 leaves 2.5. An index
     * outside the list changes nothing.
     */
    @Override
    public void onItemsLoaded(int code, ArrayList<FileAttachment> items) {
        List<FileAttachment> list = formState.getAttachments();
        if (!AppUtils.isEmptyList(list) && list.size() > code) {
            formState.setAttachmentTotal(formState.getAttachmentTotal() - list.remove(code).getSizeRecursive());
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Answers the value dialogs, using only the first picked option and ignoring an empty pick. A
     * frequency is stored before buildRows so the rows match it. "C" then starts a fresh
     * AdHocFrequency and opens its options screen. Any other frequency clears both the custom
     * frequency and its type.
     */
    @Override
    public void onEntitiesPicked(int code, List<SelectOption> selectedItems) {
        if (!AppUtils.isEmptyList(selectedItems)) {
            SelectOption option = selectedItems.get(0);
            if (code == 9990) {
                formState.setFrequency(option);
                buildRows();
                if ("C".equals(option.getValue())) {
                    AdHocTaskStore.getInstance().setAdHocFrequency(new AdHocFrequency());
                    openFrequency("FREQ");
                } else {
                    AdHocTaskStore.getInstance().setAdHocFrequency(null);
                    AdHocTaskStore.getInstance().setFrequencyType(null);
                }
            } else if (code == 9991) {
                // A new assignment type resets single-assign, the selected users and the assigned
                // entities, because which picker rows exist depends on the assignment type.
                formState.setAssignee(option);
                formState.setSingleAssign(false);
                formState.setSelectedList((List<SelectOption>) null);
                formState.setAssignedEntities((List<SelectOption>) null);
                buildRows();
            } else if (code == 9993) {
                formState.setAssignUnit(option);
                buildRows();
            } else {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * The screen title comes from the chosen frequency's name for "FREQ", so a frequency must
     * already be set; any other type uses the occurrence field name. The result returns under
     * 9999, which onActivityResult only uses to refresh the rows.
     */
    private void openFrequency(String type) {
        Intent intent = new Intent(context, AdHocFrequencyOptionsActivity.class);
        if ("FREQ".equals(type)) {
            intent.putExtra("TITLE", formState.getFrequency().getName());
        } else {
            intent.putExtra("TITLE", definition.getAdhocOccurFieldName());
        }
        intent.putExtra("TYPE", type);
        listener.startActivityForResult(intent, 9999);
    }

    /**
     * Drops any entry equal to the SELECT_ALL pseudo-option that the 9994 picker prepends, then
     * stores the list according to the request code.
     */
    private void applyEntitySelection(int code, Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            if (extras.containsKey("SELECTED_ENTITY_LIST")) {
                List<SelectOption> list = (List<SelectOption>) extras.getSerializable("SELECTED_ENTITY_LIST");
                if (list != null) {
                    list.remove(new SelectOption("SELECT_ALL", "", false));
                    // New entities make the earlier user choices stale, so the selected and
                    // candidate users are cleared. For assignee "U", users are then fetched again
                    // for the new entity.
                    if (code == 9992) {
                        formState.setAssignedEntities(list);
                        formState.setSelectedList((List<SelectOption>) null);
                        formState.setRespUsers((List<SelectOption>) null);
                        if (formState.getAssignee() != null && "U".equals(formState.getAssignee().getValue())) {
                            fetchRespUsers();
                        }
                    } else if (code == 9994) {
                        formState.setSelectedList(list);

                    } else if (code == 9998) {
                        formState.setSelectedList(list);

                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Adds the picked files in order while the running total stays within the definition's maximum
     * size. The first file that does not fit stops the loop, so later files are dropped even if
     * they are smaller. For example, with a max of 10 and a total of 6, files of sizes 3 and 2 are
     * handled like this: 3 is added (total 9), then 9 + 2 = 11 exceeds 10, so the toast shows and
     * the loop ends.
     */
    private void applyAttachments(Intent data) {
        ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("outputList");
        if (list != null && list.size() > 0) {
            List<FileAttachment> attachments = formState.getAttachments();
            if (attachments == null) {
                attachments = new ArrayList<>();
            }
            for (String guid : list) {
                FileAttachment item = new FileAttachment(guid);
                double size = item.getSizeRecursive();
                if (formState.getAttachmentTotal() + size <= definition.getMaxAttachSize()) {
                    formState.setAttachmentTotal(formState.getAttachmentTotal() + size);
                    attachments.add(item);
                } else {
                    AppUtils.showToastMessage(context, context.getString(R.string.MAX_ATTACH_IGNORE_MSG));
                    break;
                }
            }
            formState.setAttachments(attachments);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Ignores empty input. The text must parse as both a URL and a URI, or a validation toast is
     * shown. At most one URL attachment of type "U" is kept, at index 0: a new URL replaces the
     * old one there and is also stored as the task URL.
     */
    public void openUrlDialog() {

        UrlDialog.UrlCallback callback = new UrlDialog.UrlCallback() {
            @Override
            public void onUrlEntered(String url) {
                if (!AppUtils.isEmptyOrNull(url)) {
                    try {
                        URL validURL = new URL(url);//URL validation
                        validURL.toURI(); //URI validation

                        List<FileAttachment> attachments = formState.getAttachments();
                        if (attachments == null) {
                            attachments = new ArrayList<>();
                        }
                        if (attachments.size() >= 1 && "U".equals(attachments.get(0).getType())) {
                            attachments.remove(0);
                        }
                        attachments.add(0, new FileAttachment(url, "U"));
                        formState.setUrl(url);
                        formState.setAttachments(attachments);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } catch (Exception ex) {
                        AppUtils.showToastMessage(context, context.getString(R.string.VALID_URL));
                    }
                }
            }
        };

        UrlDialog dialog = UrlDialog.getInstance().withCallback(callback);
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "AddUrlDialog");
    }

    // Handles a tap on a form row; the request code tells which row was tapped.
    private class RowClickListener implements SelectionCallback {
        /**
         * Used both to pick the action in onDone and as the code the result comes back with, which
         * routes it in onEntitiesPicked or onActivityResult.
         */
        private int requestCode;

        RowClickListener(int code) {
            requestCode = code;
        }

        /**
         * Does nothing without a listener. Dialog codes (9990, 9991, 9993) show a
         * ValueSelectionDialog and return, and show nothing when the definition list they check is
         * empty. Every other code except 9995 and 1111 falls through to startActivityForResult
         * with the intent built in its case.
         */
        @Override
        public void onDone() {
            if (listener != null) {
                Intent intent = new Intent(context, SelectionActivity.class);
                switch (requestCode) {
                    case 9990:

                        if (!AppUtils.isEmptyList(definition.getRelFreq())) {
                            SelectOption value = formState.getFrequency();
                            List<SelectOption> selected = new ArrayList<>();
                            if (value != null) {
                                selected.add(value);
                            }
                            ValueSelectionDialog dialog = ValueSelectionDialog.newInstance(context.getString(R.string.REL_FREQ), requestCode, definition.getRelFreq(), selected);
                            dialog.setListener(TaskFormPresenter.this);
                            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "AddUrlDialog");
                        }
                        return;

                    case 9991:
                        if (!AppUtils.isEmptyList(definition.getAssignType())) {
                            SelectOption value = formState.getAssignee();
                            List<SelectOption> selected = new ArrayList<>();
                            if (value != null) {
                                selected.add(value);
                            }
                            ValueSelectionDialog dialog = ValueSelectionDialog.newInstance(context.getString(R.string.ASSIGNMENT), requestCode, definition.getAssignType(), selected);
                            dialog.setListener(TaskFormPresenter.this);
                            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "AddUrlDialog");
                        }
                        return;

                    case 9992:
                        if (!AppUtils.isEmptyList(definition.getAssocProfileDeptMap())) {
                            intent.putExtra("ENTITY_LIST", new ArrayList<>(definition.getAssocProfileDeptMap()));

                            List<SelectOption> selected = formState.getSelectedEntities();

                            if (selected != null) {
                                intent.putExtra("SELECTED_ENTITY_LIST", new ArrayList<>(selected));
                            }
                            // Single mode is used when the assignee is "U", since responsible
                            // users are fetched for the first entity only, or when the definition
                            // does not allow multiple assignment.
                            intent.putExtra("SINGLE_MODE", (formState.getAssignee() != null && "U".equals(formState.getAssignee().getValue())) || !definition.getMultiAssign());
                            intent.putExtra("TITLE", context.getString(R.string.SEL_ASSIGN_TO));
                        }
                        break;

                    case 9993:
                        if (!AppUtils.isEmptyList(definition.getAssocProfileDeptMap())) {
                            SelectOption value = formState.getAssignUnit();
                            List<SelectOption> selected = new ArrayList<>();
                            if (value != null) {
                                selected.add(value);
                            }
                            ValueSelectionDialog dialog = ValueSelectionDialog.newInstance(context.getString(R.string.ASSIN_UNIT), requestCode, definition.getAssignUnitType(), selected);
                            dialog.setListener(TaskFormPresenter.this);
                            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "AddUrlDialog");
                        }
                        return;

                    case 9994:
                        ArrayList<SelectOption> list = new ArrayList<>();

                        // For assignee "U" with entities selected, the candidates are the users
                        // fetched for that entity; otherwise they are the definition's
                        // responsible-user list. A SELECT_ALL entry is prepended only to a
                        // non-empty list.
                        if ("U".equals(formState.getAssignee().getValue()) && !AppUtils.isEmptyList(formState.getSelectedEntities())) {
                            if (!AppUtils.isEmptyList(formState.getRespUsers())) {
                                list.addAll(formState.getRespUsers());
                            }
                        } else if (!AppUtils.isEmptyList(definition.getRspUsrList())) {
                            list.addAll(definition.getRspUsrList());
                        }

                        if (!AppUtils.isEmptyList(list)) {
                            list.add(0, new SelectOption("SELECT_ALL", context.getString(R.string.SELECT_ALL), false));
                        }
                        intent.putExtra("ENTITY_LIST", list);
                        List<SelectOption> selected = formState.getSelectedRespUsers();
                        if (selected != null) {
                            intent.putExtra("SELECTED_ENTITY_LIST", new ArrayList<>(selected));
                        }
                        intent.putExtra("SINGLE_MODE", false);
                        intent.putExtra("TITLE", context.getString(R.string.RESP_USER));
                        break;


                    // Opens the custom frequency options directly; the result returns under 9999
                    // rather than 9995.
                    case 9995: {
                        openFrequency("FREQ");
                        return;
                    }

                    case 9996:

                        intent = new Intent(context, CustomNotesActivity.class);
                        intent.putExtra("INITIAL_NOTES", formState.getNotes());

                        break;

                    case 9997:
                        intent = new Intent(context, StoreWorkUnitSelectionActivity.class);
                        intent.putExtra("projectType", workType.getCode());
                        break;
                    case 9998:
                        intent = new Intent(context, SelectEntityActivity.class);
                        intent.putExtra("PRIORITY_LIST", new ArrayList<>(definition.getPriorityList()));
                        intent.putExtra("TITLE", context.getString(R.string.PRIORITY));
                        break;

                    // Opens the end-after options for the custom frequency; the result also
                    // returns under 9999.
                    case 1111: {
                        openFrequency("END_AFTER");
                        return;
                    }
                    default:
                        break;
                }
                listener.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Contract the host screen implements. Activities are started through it so their results
     * reach the host, which passes them back to onActivityResult.
     */
    public interface FormView {
        void startActivityForResult(Intent intent, int code);

        void showProgress(String message);

        void hideProgress();
    }
}
