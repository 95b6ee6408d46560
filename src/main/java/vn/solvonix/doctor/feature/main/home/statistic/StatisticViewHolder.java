/*
 * Holds one statistics row and fills it from a Stats item. The text views and pattern strings are
 * looked up once in the constructor. bind then formats each figure into its string pattern, and
 * the income pattern is parsed as HTML so markup inside it shows as styled text.
 */
package vn.solvonix.doctor.feature.main.home.statistic;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import vn.solvonix.core.common.util.StringUtils;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.model.Stats;

class StatisticViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.text_month) TextView monthText;
  @BindView(R.id.text_income) TextView incomeText;
  @BindView(R.id.text_total_call) TextView totalCallText;
  @BindView(R.id.text_total_call_duration) TextView totalCallDurationText;
  @BindView(R.id.text_total_chat) TextView totalChatText;
  @BindView(R.id.text_new_patient) TextView newPatientText;

  @BindString(R.string.text_statistic_income) String income;
  @BindString(R.string.text_statistic_total_call) String totalCall;
  @BindString(R.string.text_statistic_total_call_duration) String totalCallDuration;
  @BindString(R.string.text_statistic_total_chat) String totalChat;
  @BindString(R.string.text_new_patient) String newPatient;

  /**
   * Binding runs in the constructor, so all fields are ready before the adapter first calls bind.
   */
  StatisticViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  void bind(Stats statistics) {
    monthText.setText(statistics.getLabel());

    // The total amount is shown as the income and goes through number formatting before it is put in
    // the pattern.
    String money = StringUtils.formatNumber(statistics.getTotalAmount());
    String incomeStr = String.format(income, money);
    // Html.fromHtml turns the markup in the filled pattern into spans, and the SPANNABLE buffer
    // type stores the text as a Spannable.
    incomeText.setText(Html.fromHtml(incomeStr), TextView.BufferType.SPANNABLE);

    // These values go in without formatting. String.format throws if a pattern's specifier does
    // not fit the value, for example %d given a String.
    totalCallText.setText(String.format(totalCall, statistics.getTotalCall()));
    totalCallDurationText.setText(
        String.format(totalCallDuration, statistics.getTotalDuration()));
    totalChatText.setText(String.format(totalChat, statistics.getTotalChat()));
    // The new patient pattern takes two arguments in order: new patients, then all patients.
    newPatientText.setText(
        String.format(newPatient, statistics.getNewPatient(), statistics.getTotalPatient()));
  }
}
