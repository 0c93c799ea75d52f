/*
 * Shows a mixed list of staff group header rows and shift template rows in a RecyclerView,
 * choosing the row type from each item's isHeader flag. Header rows display a staff group name
 * looked up in a map read from TempDataStore under STAFF_GROUP_MAP when the adapter is built.
 * Template rows show the unit label, template name, applicable days, shift time range, duration
 * and last update time, and a click on a row passes its template to the TemplateClickListener. The
 * list is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.valmeza.android.storemanager.workpattern.shift_template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.utils.CommonUtil;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.shift_template.model.RSMShiftTemplateData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class RSMShiftTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  
  /** Constant for log tag */
  private static final String logTag = "$"+RSMShiftTemplateAdapter.class.getSimpleName()+"$";
  
  private RSMApplication app;
  
  /**
   * Taken from the context's system service and used by onCreateViewHolder to inflate both row
   * layouts.
   */
  private LayoutInflater inflater;
  
  /**
   * Maps staff group id to display name for header rows; when it is null, header binding throws
   * and the catch leaves the header text unchanged.
   */
  private Map<String, String> staffGroups;
  
  /** Reference of listener for handling item click events of templates list */
  private TemplateClickListener listener;
  
  /** reference of list which is shown on recycler view */
  private List<RSMShiftTemplateData> templates;
  
  /**
   * Used during binding for every string resource lookup, including the day names.
   */
  private Context  context;
  
  /**
   * @param context context used for inflating views and reading strings
   * @param templates templates and staff group headers to show
   * @param clickListener listener notified when a template is clicked
   */
  public RSMShiftTemplateAdapter(Context context, List<RSMShiftTemplateData> templates, TemplateClickListener clickListener)
  {
    // Exceptions are logged and swallowed, so later fields can stay null; for example, a context
    // whose application is not an RSMApplication fails before inflater, templates and listener are
    // set, and getItemCount then throws on the null list.
    try
    {
      this.context = context; 
      this.app = (RSMApplication) context.getApplicationContext();
      this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.templates = templates;
      this.listener = clickListener;
      // The unchecked cast relies on the store holding a map of the requested type under
      // STAFF_GROUP_MAP.
      this.staffGroups = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType() , "STAFF_GROUP_MAP");
    }
    catch(Exception e)
    {
      AppLogger.error(logTag, e);
    }
  }
  
  /**
   * Returns 0 for headers and 1 for templates; onCreateViewHolder depends on these exact values to
   * pick the layout and holder class.
   */
  @Override
  public int getItemViewType(int position)
  {
      if(templates.get(position).isHeader()) 
      return 0;
      else
      return 1;
  }
  
   /** This method creates layout of view for each item of list
   *  @param parent
   *  @param viewType
   */
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
   {
      // 0 is a staff group header, anything else a template item
   
    switch(viewType) {
     case 0 :
        // Header rows use the select_store_list_header layout, whose textViewPublishStatus view
        // becomes headerTV.
        View headerView = inflater.inflate(R.layout.select_store_list_header, parent, false);
        return new RSMSHeaderViewHolder(headerView);
     case 1 :
      View staffView = inflater.inflate(R.layout.shift_template_item, parent, false);
      return new RSMShiftTemplateViewHolder(staffView);
     // Only reached by a type other than 0 or 1, which then gets a template row.
     default :
       View defaultView = inflater.inflate(R.layout.shift_template_item, parent, false);
       return new RSMShiftTemplateViewHolder(defaultView);
   }
     
   }
   
   /** This method binds value with required view
    *  @param holder holds reference of header or template views
    *  @param position item's position in recyclerview 
    */
  @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
   {
     // The cast below is correct only because getItemViewType tests the same isHeader flag.
     if(templates.get(position).isHeader())
     {
       try{
         RSMSHeaderViewHolder headerHolder = (RSMSHeaderViewHolder)holder;
         headerHolder.headerTV.setText(staffGroups.get(templates.get(position).getStaffGroupId()));
        }
      catch(Exception e)
      {
        AppLogger.error(logTag, e);
      }
     }else{
     
     try{
     RSMShiftTemplateViewHolder templateHolder = (RSMShiftTemplateViewHolder) holder;
     final RSMShiftTemplateData template = templates.get(position);
     
     // Templates whose unit id equals the rsm_corp string get one label and all others another; a
     // null unit id throws and the rest of the row stays unbound.
     if(template.getUnitId().equals(context.getString(R.string.rsm_corp)))
     {
       templateHolder.unitSkeyTV.setText(context.getString(R.string.R_1000000000914));
     }
     else
     {
       templateHolder.unitSkeyTV.setText(context.getString(R.string.R_1000000000922));
     }
     
     templateHolder.templateNameTV.setText(template.getTemplateName());
     templateHolder.applicableDaysTV.setText(formatApplicableDays(template.getApplicableDays()));
     String shiftStartTime ="";
     String shiftEndTime ="";
     
     // Set when either the start or the end time text is non-blank, which makes both the duration
     // and the time range show one fixed string instead of computed values.
     boolean isTimeNull = false;
     if(!UrlSettings.isBlankString(template.getShift().getStartTimeText()))
     {
         isTimeNull = true;
     }
     else
     {
         shiftStartTime = CommonUtil.formatClockTime(template.getShift().getScheduledStartTime(), context);
     }
     if(!UrlSettings.isBlankString(template.getShift().getEndTimeText()))
     {
         isTimeNull = true;
     }
     else
     {
         // A duration other than -1 means the end is start plus duration, e.g. start 540 and
         // duration 480 pass 1020 to formatClockTime; -1 means the stored scheduled end is used.
         if(template.getShift().getDuration() != -1)
         {
             if(!isTimeNull)
             {
                 shiftEndTime = CommonUtil.formatClockTime(template.getShift().getScheduledStartTime() + template.getShift().getDuration(), context);
             }
         }
         else
         {
             shiftEndTime = CommonUtil.formatClockTime(template.getShift().getScheduledEndTime(), context);
         }
     }
     if(isTimeNull)
     {
         templateHolder.durationTV.setText(R.string.R_1000000000917);
         templateHolder.shiftTimeTV.setText(R.string.R_1000000000917);
     }
     else
     {
         // With a duration set it is shown directly; otherwise it is derived from the scheduled
         // start and end.
         if(template.getShift().getDuration() != -1)
         {
             templateHolder.durationTV.setText(CommonUtil.formatMinutesAsHm(template.getShift().getDuration()));
         }
         else
         {
             // Start at or after end means the shift crosses midnight: start 1320 and end 360 give
             // 360 - 1320 + 1440 = 480, and equal times count as a full 1440.
             if(template.getShift().getScheduledStartTime() >= template.getShift().getScheduledEndTime())
             {
                 // shift ends on the next day
                 templateHolder.durationTV.setText(CommonUtil.formatMinutesAsHm((template.getShift().getScheduledEndTime() - template.getShift().getScheduledStartTime()) + 24 * 60));
             }
             else
             {
                 templateHolder.durationTV.setText(CommonUtil.formatMinutesAsHm(template.getShift().getScheduledEndTime() - template.getShift().getScheduledStartTime()));
             }
         }
         templateHolder.shiftTimeTV.setText(shiftStartTime + " - " + shiftEndTime);
     }
     // The DATE_TIME_FORMAT flag selects the 24-hour pattern; otherwise the 12-hour pattern is
     // used and every dot is removed from its output.
     if(TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
       templateHolder.lastUpdatedTimeTV.setText(CommonUtils.formatMillis(template.getLastUpdateTime(), DateFormats.ukShortYearTime24));
              }
     else{
       templateHolder.lastUpdatedTimeTV.setText(CommonUtils.formatMillis(template.getLastUpdateTime(), DateFormats.ukShortYearTime12).replace(".", "")); 
     }
     // The anonymous listener captures this row's final template, and each rebind replaces it, so
     // a click reports the item currently shown.
     templateHolder.linearLayoutLL.setOnClickListener(new View.OnClickListener()
     {
       @Override
       public void onClick(View view)
       {
          listener.onTemplateClick(template);
       }
     });
   }
     catch(Exception e)
     {
       AppLogger.error(logTag,e);
     }
   }
   }
   
   /**
    * This method return size of list
    * @return
    */
   @Override
   public int getItemCount()
   { 
       // Counts header and template items together, matching the positions used by
       // getItemViewType.
       return templates.size();
   }
   
   /**
    * Holds the views of a template row; ButterKnife.bind fills the annotated fields when the
    * holder is created.
    */
   class RSMShiftTemplateViewHolder extends RecyclerView.ViewHolder
   {
     @Bind(R.id.durationTV)TextView durationTV;
     @Bind(R.id.templateNameTV)TextView templateNameTV;
     @Bind(R.id.linearLayoutll)LinearLayout linearLayoutLL;
     @Bind(R.id.lastUpdatedTimeTV)TextView lastUpdatedTimeTV;
     @Bind(R.id.shiftTimeTV)TextView shiftTimeTV;
     @Bind(R.id.applicableDaysTV)TextView applicableDaysTV;
     @Bind(R.id.unitSkeyTV)TextView unitSkeyTV;
     
     RSMShiftTemplateViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
     }
   }
   
   /**
    * Holds the single text view of a staff group header row.
    */
   class RSMSHeaderViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.textViewPublishStatus)
    TextView headerTV;
    
    RSMSHeaderViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }
   
   /** 
    * Listener interface for template list item click 
    */
   public interface TemplateClickListener
   {
     /**  For item click events of list */
     void onTemplateClick(RSMShiftTemplateData staffItem);
   }  
   
   //Gives String value of applicable days of week
   private String formatApplicableDays(final List<Integer> applicableDays)
   {
     // Appends a day name plus a comma for each value 0 to 6 and skips any other value; for
     // example [1, 3] yields the names for 1 and 3 joined by a comma once the trailing comma is
     // cut. A null list throws inside onBindViewHolder's catch.
     String days = "";
     for(int index = 0 ; index < applicableDays.size(); index++)
     {
       switch(applicableDays.get(index))
       {
       case 0 :
         days += context.getString(R.string.R_1000000000186)+",";
         
         break;
       case 1 :
         days += context.getString(R.string.R_1000000000187)+",";
         
         break;
       case 2 :
         days += context.getString(R.string.R_1000000000188)+",";
         
         break;
       case 3 :
         days += context.getString(R.string.R_1000000000189)+",";
         
         break;
       case 4 :
         days += context.getString(R.string.R_1000000000190)+",";
         
         break;
       case 5 :
         days += context.getString(R.string.R_1000000000191)+",";
         
         break;
       case 6 :
         days += context.getString(R.string.R_1000000000192)+",";
       }
     }
     // Drops the final comma; an empty list, or one with only values outside 0 to 6, returns the
     // empty string.
     if(days.length()>0)
     return days.substring(0, days.length()-1);
     else return days;
   }
}
