/*
 * Each question's saved state is one QuestionResponse record. It holds two JSON strings: the
 * answer, a QuestionAnswer with a response list and a comment, and the attachments, a
 * FileAttachment list. Writers read the record, change one part, and save it, creating a new
 * record with the question id, effective type and subtype when none exists. The bind methods run
 * the lookup on an executor and update the holder in onPostExecute. getResponse, getAnswers,
 * saveAnswers, storeList, saveResponse, storeText and hasAnswer do their DAO work on the calling
 * thread.
 */
package com.valmeza.android.storepulse.project.surveys.responder.storage;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.entities.QuestionResponse;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.project.surveys.responder.ResponderUtils;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.AnswerListAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.holders.QuestionViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.TaskExecutors;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the stored response for one question, looked up by question id through
 * getQuestionResponseDao(). setQuestion must be called first, because every method dereferences the question.
 */
public class ResponseStore {
    private Question question;

    /**
     * Returns this so calls can chain, as in setQuestion(q).bind(holder).
     */
    public ResponseStore setQuestion(Question question) {
        this.question = question;
        return this;
    }

    /**
     * Loads in the background and passes the stored response list to holder.bindAnswers. When
     * there is no record or the answer does not parse, the holder is left untouched.
     */
    public ResponseStore bind(final QuestionViewHolder holder) {
        new BaseAsyncTask<Void, Void, QuestionResponse>() {
            @Override
            protected QuestionResponse doInBackground(Void... params) {
                return DataFactory.getInstance().getQuestionResponseDao().getById(question.getQuestionId());
            }

            @Override
            protected void onPostExecute(QuestionResponse entry) {
                super.onPostExecute(entry);
                if (entry != null) {
                    QuestionAnswer answerObject = ResponderUtils.parseResponse(question.getEffectiveType(), entry.getAnswer());
                    if (answerObject != null) {
                        holder.bindAnswers(answerObject.getResponse());
                    }
                }
            }
        }.executeOnExecutor(TaskExecutors.DEFAULT_EXECUTOR);
        return this;
    }

    /**
     * Returns null when there is no record or when ResponderUtils.parseResponse yields null for
     * the effective type.
     */
    public QuestionAnswer getResponse() {
        QuestionResponse entry = DataFactory.getInstance().getQuestionResponseDao().getById(question.getQuestionId());
        QuestionAnswer answer = null;
        if (entry != null) {
            answer = ResponderUtils.parseResponse(question.getEffectiveType(), entry.getAnswer());
        }
        return answer;
    }

    /**
     * Deserializes the stored attachments JSON, and returns null when the question has no record.
     */
    public ArrayList<FileAttachment> getAnswers() {
        QuestionResponse entry = DataFactory.getInstance().getQuestionResponseDao().getById(question.getQuestionId());
        if (entry != null) {
            return AppUtils.createGson().fromJson(entry.getAttachments(), new TypeToken<ArrayList<FileAttachment>>() {
            }.getType());
        }
        return null;
    }

    /**
     * Replaces only the attachments JSON on an existing record, so its answer is kept. A new
     * record carries attachments but no answer. The list is also set on the question, and the
     * listener is always told true.
     */
    public void saveAnswers(ArrayList<FileAttachment> attachments) {
        QuestionResponse entry = DataFactory.getInstance().getQuestionResponseDao().getById(question.getQuestionId());
        if (entry != null) {
            entry.setAttachments(AppUtils.createGson().toJson(attachments));
        } else {
            entry = new QuestionResponse();
            entry.setQnId(question.getQuestionId());
            entry.setQuestionType(question.getEffectiveType());
            entry.setQuestionSubType(question.getQuestionSubType());
            entry.setAttachments(AppUtils.createGson().toJson(attachments));
        }
        question.setAttachments(attachments);
        DataFactory.getInstance().getQuestionResponseDao().saveOrUpdate(entry);
        SurveyLauncher.ResultListener answerChangeListener = question.getAnswerChangeListener();
        if (answerChangeListener != null) {
            answerChangeListener.onResult(true, question);
        }
    }

    /**
     * Loads attachments only for questions that allow attachments or links, or that have effective
     * type "F".
     */
    public ResponseStore bind(final QuestionViewHolder holder, final SurveyLauncher.PulseListener listener) {
        // Attachment list is only shown when attachments or links are allowed, or for file-type questions
        if ("Y".equals(question.getAttachAllowed()) || "Y".equals(question.getLinkAllowed()) || "F".equals(question.getEffectiveType())) {
            new BaseAsyncTask<Void, Void, QuestionResponse>() {
                @Override
                protected QuestionResponse doInBackground(Void... params) {
                    return DataFactory.getInstance().getQuestionResponseDao().getById(question.getQuestionId());
                }

                @Override
                protected void onPostExecute(QuestionResponse entry) {
                    super.onPostExecute(entry);
                    if (entry != null) {
                        ArrayList<FileAttachment> attachmentList = AppUtils.createGson().fromJson(entry.getAttachments(), new TypeToken<ArrayList<FileAttachment>>() {
                        }.getType());
                        // A missing list is treated as empty. An empty list makes the view
                        // INVISIBLE, so it keeps its space. A non-empty list gets a new adapter
                        // built with the holder's position and read-only flag. When there is no
                        // record, visibility is not changed.
                        if (attachmentList == null) {
                            attachmentList = new ArrayList<>();
                        }
                        if (!AppUtils.isEmptyList(attachmentList)) {
                            holder.getUrlList().setVisibility(View.VISIBLE);
                            AnswerListAdapter attachmentListAdapter = new AnswerListAdapter(holder.itemView.getContext(), attachmentList, holder.getAdapterPosition(), holder.isReadOnly());
                            attachmentListAdapter.setPulseListener(listener);
                            holder.getUrlList().setAdapter(attachmentListAdapter);
                        } else {
                            holder.getUrlList().setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }.executeOnExecutor(TaskExecutors.DEFAULT_EXECUTOR);
        }
        return this;
    }

    /**
     * Runs only for questions with the comment flag "Y". No record sets the comment to "", which
     * clears a recycled row. A record whose answer does not parse leaves the comment as it was.
     */
    public ResponseStore bindAnswerText(final QuestionViewHolder holder) {
        if ("Y".equals(question.getCommentFlag())) {
            new BaseAsyncTask<Void, Void, QuestionResponse>() {
                @Override
                protected QuestionResponse doInBackground(Void... params) {
                    return DataFactory.getInstance().getQuestionResponseDao().getById(question.getQuestionId());
                }

                @Override
                protected void onPostExecute(QuestionResponse entry) {
                    super.onPostExecute(entry);
                    if (entry != null) {
                        QuestionAnswer answerObject = ResponderUtils.parseResponse(question.getEffectiveType(), entry.getAnswer());
                        if (answerObject != null) {
                            holder.setComment(answerObject.getComment());
                        }
                    } else {
                        holder.setComment("");
                    }
                }
            }.executeOnExecutor(TaskExecutors.DEFAULT_EXECUTOR);
        }
        return this;
    }

    /**
     * data must be an ArrayList of AnswerOption, because the cast is unchecked. The read and the
     * write happen in the background, and the listener call happens in onPostExecute on the main
     * thread. Any existing comment is kept and only the response list is replaced.
     */
    public <T> ResponseStore saveAndNotify(final T data, final boolean isSelected) {
        new BaseAsyncTask<Void, Void, QuestionResponse>() {
            @Override
            protected QuestionResponse doInBackground(Void... params) {
                // Shares the lock with storeText, so each read-modify-write sees the other's result.
                synchronized (ResponseStore.class) {
                    QuestionResponse entry = DataFactory.getInstance().getQuestionResponseDao().getById(question.getQuestionId());
                    QuestionAnswer answerObject = null;
                    if (entry != null) {
                        answerObject = ResponderUtils.parseResponse(question.getEffectiveType(), entry.getAnswer());
                        if (answerObject == null) {
                            answerObject = new QuestionAnswer();
                        }
                        // Only the response list is replaced, and the parsed comment is written
                        // back unchanged.
                        answerObject.setResponse((ArrayList<AnswerOption>) data);
                        entry.setAnswer(AppUtils.createGson().toJson(answerObject));
                    } else {
                        answerObject = new QuestionAnswer();
                        answerObject.setResponse((ArrayList<AnswerOption>) data);
                        entry = new QuestionResponse();
                        entry.setQnId(question.getQuestionId());
                        entry.setQuestionType(question.getEffectiveType());
                        entry.setQuestionSubType(question.getQuestionSubType());
                        entry.setAnswer(AppUtils.createGson().toJson(answerObject));
                    }
                    // Attachments are rewritten from the question's in-memory list on every save,
                    // and a null list stores "".
                    if (question.getAttachments() != null) {
                        entry.setAttachments(AppUtils.createGson().toJson(question.getAttachments()));
                    } else {
                        entry.setAttachments("");
                    }
                    DataFactory.getInstance().getQuestionResponseDao().saveOrUpdate(entry);
                    // The question's in-memory answer is updated inside the lock, before the
                    // listener runs in onPostExecute.
                    question.setAnswerObject(answerObject);
                    return entry;
                }
            }

            @Override
            protected void onPostExecute(QuestionResponse entry) {
                super.onPostExecute(entry);
                SurveyLauncher.ResultListener answerChangeListener = question.getAnswerChangeListener();
                if (answerChangeListener != null) {
                    answerChangeListener.onResult(isSelected, question);
                }
            }
        }.executeOnExecutor(TaskExecutors.DEFAULT_EXECUTOR);
        return this;
    }

    /**
     * Applies the same response merge as saveAndNotify, but on the calling thread, without
     * attachments and without calling a listener.
     */
    public void storeList(ArrayList<?> data) {
        QuestionResponse entry = DataFactory.getInstance().getQuestionResponseDao().getById(question.getQuestionId());
        QuestionAnswer answerObject = null;
        if (entry != null) {
            answerObject = ResponderUtils.parseResponse(question.getEffectiveType(), entry.getAnswer());
            if (answerObject == null) {
                answerObject = new QuestionAnswer();
            }
            answerObject.setResponse(data);
            entry.setAnswer(AppUtils.createGson().toJson(answerObject));
        } else {
            answerObject = new QuestionAnswer();
            answerObject.setResponse(data);
            entry = new QuestionResponse();
            entry.setQnId(question.getQuestionId());
            entry.setQuestionType(question.getEffectiveType());
            entry.setQuestionSubType(question.getQuestionSubType());
            entry.setAnswer(AppUtils.createGson().toJson(answerObject));
        }
        DataFactory.getInstance().getQuestionResponseDao().saveOrUpdate(entry);
    }

    /**
     * True whenever a record exists, including one saveAnswers created with attachments only.
     */
    public boolean hasAnswer() {
        return DataFactory.getInstance().getQuestionResponseDao().getById(question.getQuestionId()) != null;
    }

    /**
     * Replaces the whole answer JSON, comment included, and leaves attachments as stored.
     */
    public void saveResponse(QuestionAnswer nomAnswer) {
        QuestionResponse entry = DataFactory.getInstance().getQuestionResponseDao().getById(question.getQuestionId());
        if (entry != null) {
            entry.setAnswer(AppUtils.createGson().toJson(nomAnswer));
        } else {
            entry = new QuestionResponse();
            entry.setQnId(question.getQuestionId());
            entry.setQuestionType(question.getEffectiveType());
            entry.setQuestionSubType(question.getQuestionSubType());
            entry.setAnswer(AppUtils.createGson().toJson(nomAnswer));
        }
        DataFactory.getInstance().getQuestionResponseDao().saveOrUpdate(entry);
    }

    /**
     * The lock on this instance covers only queuing the task. Writes are serialized by the class
     * lock inside storeText.
     */
    public void saveText(final String answer, final boolean isSelected) {
        synchronized (ResponseStore.this) {
            // The comment is stored off the UI thread
            new BaseAsyncTask<PendingAnswer, Void, Void>() {
                @Override
                protected Void doInBackground(PendingAnswer... pendingAnswers) {
                    PendingAnswer pendingAnswer = pendingAnswers[0];
                    // storeText runs on the executor thread here, so the answer-change listener it
                    // calls is also invoked off the main thread.
                    storeText(pendingAnswer.value, pendingAnswer.save);
                    return null;
                }
            }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR, new PendingAnswer(answer, isSelected));
        }
    }

    /**
     * Replaces only the comment and keeps the stored response list and attachments. The listener
     * is called after the class lock is released.
     */
    public void storeText(String data, boolean isSelected) {
        synchronized (ResponseStore.class) {
            QuestionResponse entry = DataFactory.getInstance().getQuestionResponseDao().getById(question.getQuestionId());
            QuestionAnswer answerObject = null;
            if (entry != null) {
                answerObject = ResponderUtils.parseResponse(question.getEffectiveType(), entry.getAnswer());
                if (answerObject == null) {
                    answerObject = new QuestionAnswer();
                }
                answerObject.setComment(data);
                entry.setAnswer(AppUtils.createGson().toJson(answerObject));
            } else {
                answerObject = new QuestionAnswer();
                answerObject.setComment(data);
                entry = new QuestionResponse();
                entry.setQnId(question.getQuestionId());
                entry.setQuestionType(question.getEffectiveType());
                entry.setQuestionSubType(question.getQuestionSubType());
                entry.setAnswer(AppUtils.createGson().toJson(answerObject));
            }
            DataFactory.getInstance().getQuestionResponseDao().saveOrUpdate(entry);
            question.setAnswerObject(answerObject);
        }
        SurveyLauncher.ResultListener answerChangeListener = question.getAnswerChangeListener();
        if (answerChangeListener != null) {
            answerChangeListener.onResult(isSelected, question);
        }
    }

    public List<QuestionResponse> getAllEntries() {
        return DataFactory.getInstance().getQuestionResponseDao().getAll();
    }

    /**
     * Carries the text and the isSelected flag into the background task, with save passed on as
     * isSelected.
     */
    class PendingAnswer {
        String value;
        boolean save;

        public PendingAnswer(String value, boolean save) {
            this.value = value;
            this.save = save;
        }
    }
}
