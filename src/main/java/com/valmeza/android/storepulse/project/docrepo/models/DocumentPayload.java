/*
 * Carries one document's metadata for an upload and flattens it into form fields and file parts
 * with toParams. Type "F" sends a local file and type "D" sends no file part, while isEdit chooses
 * between edit ("E") and insert ("I") mode. Permissions become a JSON object keyed by profile id.
 * The language supplies langCode and must be set through selectLanguage or setLanguage before
 * toParams. selectLanguage resolves a code against the language list cached in GlobalData, falling
 * back to en_US.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class DocumentPayload implements Serializable {
    private String docId;
    private String name;
    private String description;
    /**
     * "F" holds only until the constructor assigns the given type.
     */
    private String type = "F";
    private String filePath;
    private String iconPath;
    private boolean isRequired;
    private boolean isEdit;
    private ArrayList<DocumentPermissionResponse.ProfilePermission> permissions;
    private String version;
    private DocumentLanguage language;

    public DocumentPayload(String docId, String type, boolean isEdit, boolean isRequired) {
        this.docId = docId;
        this.type = type;
        this.isEdit = isEdit;
        this.isRequired = isRequired;
    }

    public ArrayList<DocumentPermissionResponse.ProfilePermission> getPermissions() {
        return permissions;
    }

    public void setPermissions(ArrayList<DocumentPermissionResponse.ProfilePermission> permissions) {
        this.permissions = permissions;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getDocId() {
        return docId;
    }

    public String getName() {
        return name;
    }

    public void setName(String title) {
        this.name = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isRequiredFlag() {
        return isRequired;
    }

    public boolean isEditable() {
        return isEdit;
    }

    public DocumentLanguage getLanguage() {
        return language;
    }

    public void setLanguage(DocumentLanguage language) {
        this.language = language;
    }

    /**
     * Takes the text after the last dot of the file name only, so dots in folder names do not
     * count: "/docs/report.final.pdf" gives "pdf". A name with no dot comes back whole ("README"
     * gives "README"), and an empty or null path gives "".
     */
    private String getFileExtension() {
        String ext = "";
        if (!AppUtils.isEmptyOrNull(getFilePath())) {
            String formatString = new File(getFilePath()).getName();
            try {
                ext = formatString.substring(formatString.lastIndexOf(".") + 1);
            } catch (Exception e) {
            }
        }
        return ext;
    }

    /**
     * Both maps belong to the caller and are filled in place. Unset fields such as name or
     * description are put as null values.
     */
    public void toParams(HashMap<String, String> params, HashMap<String, File> files) throws JSONException {
        params.put("name", this.getName());
        params.put("description", this.getDescription());
        // File type: the file always counts as changed, and a file part is added only when a path
        // is set.
        if ("F".equalsIgnoreCase(this.getType())) {
            params.put("isFileChanged", String.valueOf(true));
            params.put("docExt", this.getFileExtension());
            if (!AppUtils.isEmptyOrNull(this.filePath))
                files.put("fileData", new File(this.filePath));
            params.put("iconPath", this.getIconPath());
        } else if ("D".equalsIgnoreCase(this.getType())) {
            // Document type: a new document (isEdit false) is marked changed, an edited one is
            // not.
            params.put("isFileChanged", String.valueOf(!isEdit));
            params.put("docExt", "");
        }
        params.put("operMode", isEdit ? "E" : "I");

        // This overwrites the docExt set by either branch, so every type ends with the file-path
        // extension, or "" when no path is set.
        params.put("docExt", this.getFileExtension());

        // Keyed by profile id, so two permissions for the same profile leave only the later one.
        // Each entry serialises as {"permission": ..., "id": ..., "name": ...}.
        HashMap<String, PermissionEntry> per = new HashMap<>(0);
        if (!AppUtils.isEmptyList(permissions)){
            for (DocumentPermissionResponse.ProfilePermission permission : permissions) {
                per.put(permission.getProfileId(), new PermissionEntry(permission));
            }
        }
        params.put("permArr", AppUtils.createGson().toJson(per));

        // An empty or null version is sent as "1".
        if(AppUtils.isEmptyOrNull(version))
            params.put("version", String.valueOf(1));
        else
            params.put("version", version);

        params.put("type", type);
        // language must be non-null here; call selectLanguage or setLanguage first.
        params.put("langCode", this.language.getLangCode());
    }

    public void selectLanguage(String langCode) {
        DocumentLanguageResponse languageResponse = (DocumentLanguageResponse) GlobalData.getInstance().get("DOCUMENT_LANG_LIST", DocumentLanguageResponse.class);
        DocumentLanguage documentLanguage = null;
        if (languageResponse != null && !AppUtils.isEmptyList(languageResponse.getLanguageArrayList())) {
            // The probe is a DocumentLanguage built from the code alone, so a match depends on
            // DocumentLanguage.equals. A missing list, an empty list or no match all fall back to
            // en_US.
            int index = languageResponse.getLanguageArrayList().indexOf(new DocumentLanguage(langCode));
            if (index != -1)
                documentLanguage = languageResponse.getLanguageArrayList().get(index);
            else documentLanguage = new DocumentLanguage("en_US", "English(US)");
        } else
            documentLanguage = new DocumentLanguage("en_US", "English(US)");
        this.setLanguage(documentLanguage);
    }

    private class PermissionEntry implements Serializable {
        /**
         * Field names Gson uses when permArr is written.
         */
        @SerializedName("permission")
        protected DocumentPermissions permission;
        @SerializedName("id")
        String id;
        @SerializedName("name")
        String name;

        public PermissionEntry(DocumentPermissionResponse.ProfilePermission permission) {
            this.permission = permission.getLocalPermission();
            id = permission.getProfileId();
            name = permission.getProfileName();
        }
    }
}
