/*
 * Static helpers for the survey responder turn stored answer JSON into QuestionAnswer objects,
 * show a question's validation errors, gather local attachment files and build the URL-encoded
 * answers payload. buildAnswersJson calls parseResponse and a ResponseStore for each question, and
 * falls back to appendUnansweredQuestion when nothing is stored. The second group keeps a stack of
 * link-form launch extras as a list of maps in GlobalData under the key "LinkFormBundle", which is
 * the only state these helpers share. Each helper reads that list fresh from GlobalData, and the
 * ones that change it write it back or remove the key. launchLinkForm checks the stack limit
 * before starting or signalling a responder, pushLinkFormEntry and the two pop methods add and
 * take entries, and bundleToMap and mapToBundle convert between Bundle and map.
 */
package com.valmeza.android.storepulse.project.surveys.responder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.activities.ResponderActivity;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.QuestionResponse;
import com.valmeza.android.storepulse.events.LinkFormStackEvent;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.project.surveys.responder.holders.QuestionViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.PlainQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.QuestionExtras;
import com.valmeza.android.storepulse.project.surveys.responder.storage.ResponseStore;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.project.links.AttachmentOpener;
import com.valmeza.android.storepulse.project.links.UrlManager;
import com.reflexisinc.reflexissm41.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResponderUtils {

    /**
     * Gson fills the top-level fields first. The "response" array is then re-read by hand because
     * its items may be option objects or, for matrix questions, arrays of option objects. Any JSON
     * or Gson failure returns null, including a later item of a different kind than the first.
     * Without a "response" key, the Gson result is returned untouched.
     */
    public static QuestionAnswer parseResponse(String qType, final String str) {
        try {
            Gson gson = AppUtils.createGson();
            QuestionAnswer qAnsw = gson.fromJson(str, QuestionAnswer.class);
            JSONObject jObj = new JSONObject(str);
            if (jObj.has("response")) {
                JSONArray keysArry = jObj.getJSONArray("response");
                ArrayList<Object> answers = new ArrayList<>(0);
                ArrayList<AnswerOption> attachmemnts = new ArrayList<AnswerOption>();
                // An empty array, or one whose first item is neither an object nor an array (plain
                // strings, for example), leaves both lists empty, so the response Gson read is
                // replaced by an empty list.
                if (keysArry.length() > 0) {
                    if (keysArry.get(0) instanceof JSONObject) {
                        answers = new ArrayList<Object>();
                        for (int i = 0; i < keysArry.length(); i++) {
                            AnswerOption answerObj = gson.fromJson(keysArry.getJSONObject(i).toString(), AnswerOption.class);
                            // An option counts as an attachment when the question type is "F" or
                            // the option itself is "F" or "U". Such options go to the attachment
                            // list instead of the answers. Every one except "U" is retagged "F",
                            // so an untyped option under an "F" question becomes "F".
                            if ("F".equals(qType) || "U".equals(answerObj.getType()) || "F".equals(answerObj.getType())) {
                                if (!"U".equals(answerObj.getType())) {
                                    answerObj.setType("F");
                                }
                                attachmemnts.add(answerObj);
                            } else {
                                answers.add(answerObj);
                            }
                        }
                    } else if (keysArry.get(0) instanceof JSONArray) {
                        answers = new ArrayList<Object>();
                        for (int i = 0; i < keysArry.length(); i++) {
                            if (keysArry.get(i) instanceof JSONArray) {
                                JSONArray array = keysArry.getJSONArray(i);
                                List<AnswerOption> matrixOption = new ArrayList<>();
                                for (int j = 0; j < array.length(); j++) {
                                    AnswerOption answerObj = gson.fromJson(array.getJSONObject(j).toString(), AnswerOption.class);
                                    matrixOption.add(answerObj);
                                }
                                answers.add(matrixOption);
                            } else {
                                AnswerOption answerObj = gson.fromJson(keysArry.getJSONObject(i).toString(), AnswerOption.class);
                                if ("F".equals(qType) || "U".equals(answerObj.getType()) || "F".equals(answerObj.getType())) {
                                    if (!"U".equals(answerObj.getType())) {
                                        answerObj.setType("F");
                                    }
                                    attachmemnts.add(answerObj);
                                }
                            }
                        }
                    }
                }
                // Both lists are set even when empty, replacing the values Gson put on qAnsw for
                // these fields.
                qAnsw.setAttachments(attachmemnts);
                qAnsw.setResponse(answers);
            }
            return qAnsw;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Joins the question's error messages into one text, each prefixed with "-" and separated by
     * newlines. The trailing newline is trimmed, so ["Required", "Too long"] shows as
     * "-Required\n-Too long". A null or empty list hides the view.
     */
    public static void bindCommentList(QuestionViewHolder qHolder, Question qObj) {
        ArrayList<String> orsVals = qObj.getErrorList();
        if (orsVals != null && orsVals.size() > 0) {
            qHolder.getErrorView().setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < orsVals.size(); i++) {
                sb.append("-");
                sb.append(orsVals.get(i));
                sb.append("\n");
            }
            qHolder.getErrorView().setText(sb.toString().substring(0, sb.length() - 1));
        } else {
            qHolder.getErrorView().setVisibility(View.GONE);
        }
    }

    /**
     * Maps each local attachment's key to a File for upload, reading answers from a ResponseStore
     * bound to each question. Returns null when no question has any stored attachment. Returns an
     * empty map when some do but all of them are URLs or "U" entries. A repeated attachment key
     * keeps the file seen last.
     */
    public static HashMap<String, File> collectAttachmentFiles(ArrayList<Question> questionList) {
        boolean exLst = false;
        HashMap<String, File> allInput = new HashMap<>();
        for (int i = 0; i < questionList.size(); i++) {
            Question qObj = questionList.get(i);

            // Plain and extras items are skipped before the store is queried.
            if (qObj instanceof PlainQuestion || qObj instanceof QuestionExtras) {
                continue;
            }
            ArrayList<FileAttachment> ansLst = new ResponseStore().setQuestion(qObj).getAnswers();
            if (ansLst != null && ansLst.size() > 0) {
                exLst = true;
                for (int k = 0; k < ansLst.size(); k++) {
                    FileAttachment ansObj = ansLst.get(k);
                    String attach = ansObj.getFile();
                    // Only local files are uploaded; URLs and "U" entries are skipped
                    if (!"U".equals(ansObj.getType()) && !attach.startsWith("http")) {
                        allInput.put(ansObj.getAttachmentKey(), new File(attach));
                    }
                }
            }
        }
        if (exLst) {
            return allInput;
        }
        return null;
    }

    /**
     * Builds one JSON object per question, in list order, and returns the array URL-encoded. A
     * question with a stored ResponseStore entry is written from that entry; any other question
     * goes through appendUnansweredQuestion.
     */
    public static String buildAnswersJson(Context ctx, ArrayList<Question> qLIst) throws Exception {
        List<QuestionResponse> quest = new ResponseStore().getAllEntries();
        JSONArray jQuestionList = new JSONArray();
        for (int o = 0; o < qLIst.size(); o++) {
            Question qObj = qLIst.get(o);
            // Extras items are left out of the payload entirely.
            if (qObj instanceof QuestionExtras)
                continue;
            // The probe holds only the question id, so this lookup relies on QuestionResponse
            // equality matching on that id.
            QuestionResponse qRObj = new QuestionResponse(qObj.getQuestionId());
            if (quest.contains(qRObj)) {
                QuestionResponse qObject = quest.get(quest.indexOf(qRObj));
                JSONObject jObj = new JSONObject();
                jObj.put("qnId", qObject.getQnId());
                JSONObject tempObj = new JSONObject();
                QuestionAnswer qAnsw = parseResponse(qObj.getEffectiveType(), qObject.getAnswer());
                // Attachments come from the store bound to this question, not from the attachment
                // list parseResponse built.
                ArrayList<FileAttachment> attachments = new ResponseStore().setQuestion(qObj).getAnswers();
                if ((qAnsw != null && qAnsw.getResponse() != null && qAnsw.getResponse().size() > 0) || (attachments != null && attachments.size() > 0)) {
                    JSONArray tempArry;
                    // For "F" questions the parsed options are dropped and the response holds only
                    // attachments. Other types keep their options, with any attachments appended
                    // after them.
                    if (!"F".equals(qObj.getEffectiveType()) && (qAnsw != null && qAnsw.getResponse() != null && qAnsw.getResponse().size() > 0)) {
                        tempArry = new JSONArray(new Gson().toJson(qAnsw.getResponse()));
                    } else {
                        tempArry = new JSONArray();
                    }
                    if (attachments != null && attachments.size() > 0) {
                        for (int p = 0; p < attachments.size(); p++) {
                            FileAttachment attach = attachments.get(p);
                            AnswerOption ansObj = new AnswerOption();
                            // "U" entries send the file value as both key and value. Local files
                            // send the attachment key as the value, the same key
                            // collectAttachmentFiles uses in the upload map, with getName2 as the
                            // key.
                            if ("U".equals(attach.getType())) {
                                ansObj.setValue(attach.getFile());
                                ansObj.setKey(attach.getFile());
                                ansObj.setType("U");
                            } else {
                                ansObj.setValue(attach.getAttachmentKey());
                                ansObj.setKey(attach.getName2());
                                ansObj.setType("F");
                            }
                            JSONObject jArr = new JSONObject(AppUtils.createGson().toJson(ansObj));
                            tempArry.put(jArr);
                        }
                    }
                    tempObj.put("response", tempArry);
                } else {
                    // With no options and no attachments, the answer still carries an empty
                    // response array.
                    JSONArray tempArry = new JSONArray();
                    tempObj.put("response", tempArry);
                }

                // The comment comes from the parsed stored answer and is added only when
                // non-empty, so it is lost if parsing returned null.
                if (qAnsw != null) {
                    String comments = qAnsw.getComment();
                    if (!TextUtils.isEmpty(comments)) {
                        tempObj.put("comment", comments);
                    }
                }
                jObj.put("answer", tempObj);
                // Type and subtype come from the stored response, while points and text come from
                // the question.
                jObj.put("questionType", qObject.getQuestionType());
                jObj.put("questionSubType", qObject.getQuestionSubType());
                jObj.put("totalPoint", qObj.getPoints(ctx));
                jObj.put("targetPoints", qObj.getTargetPoints());
                jObj.put("questionText", qObj.getQuestionText());
                jQuestionList.put(jObj);
            } else {
                appendUnansweredQuestion(ctx, jQuestionList, qObj);
            }
        }
        return AppUtils.urlEncode(jQuestionList.toString());
    }

    /**
     * Writes a question that has no stored entry. It uses the question's in-memory answer when
     * that has a response, and otherwise the default options from createAnswerOptions. Both point
     * fields are fixed at 0, and the type is the question's effective type.
     */
    private static void appendUnansweredQuestion(Context ctx, JSONArray jQuestionList, Question qObj) throws Exception {
        JSONObject jObj = new JSONObject();
        jObj.put("qnId", qObj.getQuestionId());
        JSONObject tempObj = new JSONObject();
        JSONArray sLst;
        QuestionAnswer qAnsw = qObj.getAnswerObject();
        if (qAnsw != null && qAnsw.getResponse() != null) {
            sLst = new JSONArray(new Gson().toJson(qAnsw.getResponse()));
        } else {
            sLst = new JSONArray(new Gson().toJson(qObj.createAnswerOptions(ctx)));
        }
        tempObj.put("response", sLst);
        jObj.put("answer", tempObj);
        jObj.put("questionType", qObj.getEffectiveType());
        jObj.put("questionSubType", qObj.getQuestionSubType());
        jObj.put("totalPoint", 0);
        jObj.put("targetPoints", 0);
        jObj.put("questionText", qObj.getQuestionText());
        jQuestionList.put(jObj);
    }

    /**
     * The download is opened only when UrlManager.handleLink returns true for the URL.
     */
    public static void storeDraft(Context ctx, String fileName, String url) {
        boolean canLoad = new UrlManager(ctx).handleLink(url);
        if (canLoad) {
            new AttachmentOpener(ctx).openDownload(fileName, url);
        }
    }

    //region Multi-Link Forms
    public static boolean pushLinkFormEntry(Context ctx, HashMap<String, Object> entryBundle) {
        // Appends one entry to the stored link-form list, creating the list when the key is
        // absent. The size check lets a list of 50 accept one more, so it can reach 51, while
        // isLinkFormStackFull already reports full at 50. When the entry is refused, a toast is
        // shown and false is returned; the list is written back either way.
        boolean retVal = false;
        ArrayList<HashMap<String, Object>> linkFormBundle = null;
        if (hasLinkFormBundle()) {
            linkFormBundle = (ArrayList<HashMap<String, Object>>) GlobalData.getInstance().get("LinkFormBundle",
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
        } else {
            linkFormBundle = new ArrayList<>(0);
        }
        if (linkFormBundle.size() <= 50) {
            linkFormBundle.add(entryBundle);
            retVal = true;
        } else {
            AppUtils.showToastMessage(ctx, ctx.getString(R.string.LINK_FORM_MAX_ERR));
        }
        GlobalData.getInstance().put("LinkFormBundle", linkFormBundle);
        return retVal;
    }

    private static boolean hasLinkFormBundle() {
        return GlobalData.getInstance().containsKey("LinkFormBundle");
    }

    /**
     * True only when more than one entry is stored; an absent key or an empty list gives false.
     */
    public static boolean hasMultipleLinkForms() {
        ArrayList<HashMap<String, Object>> linkFormBundle = null;
        boolean retVal = false;

        if (hasLinkFormBundle()) {
            linkFormBundle = (ArrayList<HashMap<String, Object>>) GlobalData.getInstance().get("LinkFormBundle",
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
            if (!AppUtils.isEmptyList(linkFormBundle)) {
                retVal = linkFormBundle.size() > 1;
            }
        }
        return retVal;
    }

    /**
     * Reports full once 50 or more entries are stored; launchLinkForm uses it to refuse new
     * launches.
     */
    private static boolean isLinkFormStackFull() {
        ArrayList<HashMap<String, Object>> linkFormBundle = null;
        int bundleCount = 0;
        if (hasLinkFormBundle()) {
            linkFormBundle = (ArrayList<HashMap<String, Object>>) GlobalData.getInstance().get("LinkFormBundle",
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
            if (linkFormBundle != null) bundleCount = linkFormBundle.size();
        }
        return bundleCount >= 50;
    }

    /**
     * Returns the first entry as a Bundle but removes the whole "LinkFormBundle" key, so every
     * other entry is discarded too. Returns null when the key is absent or the list is empty,
     * leaving the key as it was.
     */
    public static Bundle popFirstLinkForm() {
        if (hasLinkFormBundle()) {
            ArrayList<HashMap<String, Object>> linkFormBundle = (ArrayList<HashMap<String, Object>>) GlobalData.getInstance().get("LinkFormBundle",
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
            if (!AppUtils.isEmptyList(linkFormBundle) && linkFormBundle.size() >= 1) {
                HashMap<String, Object> entryBundle = linkFormBundle.get(0);
                Bundle extras = ResponderUtils.mapToBundle(entryBundle);
                GlobalData.getInstance().remove("LinkFormBundle");
                return extras;
            }
        }
        return null;
    }

    /**
     * Takes the newest entry off the end and writes the shorter list back, so entries come back in
     * reverse push order. Removing the last entry leaves an empty list stored; the next call finds
     * it empty, removes the key and returns null.
     */
    public static Bundle popLastLinkForm() {
        if (hasLinkFormBundle()) {
            ArrayList<HashMap<String, Object>> linkFormBundle = (ArrayList<HashMap<String, Object>>) GlobalData.getInstance().get("LinkFormBundle",
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
            if (!AppUtils.isEmptyList(linkFormBundle) && linkFormBundle.size() >= 1) {
                HashMap<String, Object> entryBundle = linkFormBundle.remove(linkFormBundle.size() - 1);
                GlobalData.getInstance().put("LinkFormBundle", linkFormBundle);
                return ResponderUtils.mapToBundle(entryBundle);
            } else {
                GlobalData.getInstance().remove("LinkFormBundle");
            }
        }
        return null;
    }

    /**
     * Copies every key of the Bundle, with its value of any type, into a new map. mapToBundle
     * keeps only strings and booleans, so values of other types do not survive a round trip.
     */
    public static HashMap<String, Object> bundleToMap(Bundle bundle) {
        HashMap<String, Object> srcMap = new HashMap<>(0);
        Set<String> keyList = bundle.keySet();
        for (String key : keyList) {
            Object value = bundle.get(key);
            srcMap.put(key, value);
        }
        return srcMap;
    }

    /**
     * Only String and Boolean values are copied; nulls and values of any other type are left out
     * without notice.
     */
    private static Bundle mapToBundle(HashMap<String, Object> map) {
        Bundle bundle = new Bundle();
        Set<String> keyList = map.keySet();
        for (String key : keyList) {
            Object oVal = map.get(key);
            if (oVal instanceof String) {
                String value = (String) oVal;
                bundle.putString(key, value);
            } else if (oVal instanceof Boolean) {
                Boolean value = (Boolean) oVal;
                bundle.putBoolean(key, value);
            }
        }
        return bundle;
    }

    /**
     * When the stack holds 50 or more entries, this only shows a toast. Otherwise it builds the
     * survey extras and tags them as a link form with its title. It then posts a
     * LinkFormStackEvent when the context is already a ResponderActivity, or starts a new
     * ResponderActivity. It does not push onto the stack itself.
     */
    public static void launchLinkForm(Context ctx, boolean isOffline, String projectId, String advProjectId, boolean isLaunchEnabled, String projectName, String advProjectName, String formTitle) {
        if (!isLinkFormStackFull()) {
            Bundle extras = SurveyLauncher.buildExtras(ctx, isOffline, projectId, advProjectId, isLaunchEnabled, projectName, advProjectName);
            extras.putString("forLinkFromPreview", "");
            extras.putString("linkFormName", formTitle);
            if (ctx instanceof ResponderActivity) {
                // Inside the responder, the event is posted only if something subscribes to it;
                // with no subscriber, the launch is skipped without any message.
                boolean subscribed = EventBus.getDefault().hasSubscriberForEvent(LinkFormStackEvent.class);
                if (subscribed) {
                    EventBus.getDefault().post(new LinkFormStackEvent(extras));
                }
            } else {
                Intent intent = new Intent(ctx, ResponderActivity.class);
                intent.putExtras(extras);
                ctx.startActivity(intent);
            }
        } else {
            AppUtils.showToastMessage(ctx, "MAX Limit Reached");
        }
    }

    //endregion
}
