/*
 * Fills the view holder's six text view fields and five pattern strings from its row view. Each
 * view is found by id under the source and cast to TextView, and the quoted field name is reported
 * when it is missing. The strings are read from the resources of the source view's context. unbind
 * clears only the view fields and the target, and throws if called a second time.
 */
package vn.solvonix.doctor.feature.main.home.statistic;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class StatisticViewHolder_ViewBinding implements Unbinder {
  private StatisticViewHolder target;

  public StatisticViewHolder_ViewBinding(StatisticViewHolder target, View source) {
    this.target = target;

    target.monthText =
        Utils.findRequiredViewAsType(source, R.id.text_month, "field 'monthText'", TextView.class);
    target.incomeText =
        Utils.findRequiredViewAsType(source, R.id.text_income, "field 'incomeText'", TextView.class);
    target.totalCallText =
        Utils.findRequiredViewAsType(source, R.id.text_total_call, "field 'totalCallText'",
            TextView.class);
    target.totalCallDurationText =
        Utils.findRequiredViewAsType(source, R.id.text_total_call_duration,
            "field 'totalCallDurationText'", TextView.class);
    target.totalChatText =
        Utils.findRequiredViewAsType(source, R.id.text_total_chat, "field 'totalChatText'",
            TextView.class);
    target.newPatientText =
        Utils.findRequiredViewAsType(source, R.id.text_new_patient, "field 'newPatientText'",
            TextView.class);

    // The patterns come from the row view's context, so they follow that context's configuration,
    // such as its locale.
    Resources res = source.getContext().getResources();
    target.income = res.getString(R.string.text_statistic_income);
    target.totalCall = res.getString(R.string.text_statistic_total_call);
    target.totalCallDuration = res.getString(R.string.text_statistic_total_call_duration);
    target.totalChat = res.getString(R.string.text_statistic_total_chat);
    target.newPatient = res.getString(R.string.text_new_patient);
  }

  @Override public void unbind() {
    StatisticViewHolder target = this.target;
    // The target is cleared right after this check, so only the first unbind call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared here. The five pattern strings stay on the holder.
    target.monthText = null;
    target.incomeText = null;
    target.totalCallText = null;
    target.totalCallDurationText = null;
    target.totalChatText = null;
    target.newPatientText = null;
  }
}
