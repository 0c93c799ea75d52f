package com.valmeza.android.storepulse.project.tags;

import android.text.TextUtils;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.dataservices.SmartSearchService;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;

import java.util.HashMap;

public class TagSearcher {

    private static TagSearcher instance;

    public static TagSearcher getInstance() {
        if (instance == null) {
            instance = new TagSearcher();
        }
        return instance;
    }

    private SearchCallback listener;
    private BaseAsyncTask<String, Void, String[]> searchTask;

    private TagSearcher() {
    }

    public void search(String tag, SearchCallback listener) {
        try {
            if (searchTask != null) {
                searchTask.cancel(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            this.listener = listener;
            searchTask = new BaseAsyncTask<String, Void, String[]>() {
                @Override
                protected String[] doInBackground(String... strings) {
                    SmartSearchService smartSearchService = ApiClient.createService(ValmezaApplication.getInstance(), SmartSearchService.class, AppUtils.getServerUrl(ValmezaApplication.getInstance()));
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("domainId", AppUtils.getDomainId(ValmezaApplication.getInstance()));
                    paramMap.put("moduleId", "MYWORK");
                    paramMap.put("matchTag", strings[0]);
                    paramMap.put("authToken", AppUtils.getAuthToken(ValmezaApplication.getInstance()));
                    String response = smartSearchService.fetchAllMatchingTags(paramMap);
                    // A successful response carries the tags after the first '|', separated by the 0x06 control character
                    if (!TextUtils.isEmpty(response) && response.startsWith("OK")) {
                        String[] parts = response.trim().split("\\|");
                        return parts.length > 1 ? parts[1].split("\\u0006") : new String[0];
                    } else {
                        return new String[0];
                    }
                }

                @Override
                protected void onPostExecute(String[] strings) {
                    deliverResult(strings);
                }

                protected void deliverResult(String[] result) {
                    super.onPostExecute(result);
                    if (TagSearcher.this.listener != null) {
                        TagSearcher.this.listener.onResult(result);
                    }
                }
            };

            searchTask.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public interface SearchCallback {
        void onResult(String[] result);
    }
}
