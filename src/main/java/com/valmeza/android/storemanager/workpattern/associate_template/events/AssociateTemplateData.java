package com.valmeza.android.storemanager.workpattern.associate_template.events;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the associate template list: an associate and the templates they own.
 */
public class AssociateTemplateData implements Serializable {

    private int personId;
    private List<AssociateTemplate> templates;

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public List<AssociateTemplate> getTemplates() {
        return templates;
    }

    public void setTemplates(List<AssociateTemplate> templates) {
        this.templates = templates;
    }
}
