/*
 * Validates the scenario name as it is typed and clears any error on the field before, during and
 * after each edit. A trimmed name of 1 to 15 characters is written to the static currentScenario
 * description and to the activity title; any other length stores nothing.
 */
package com.valnofen.lytmobile.scenarios;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.torrinor.lytmobile.R;

class TitleWatcher
  implements TextWatcher
{
  final ScenarioOptActivityV2 activity;

  TitleWatcher(ScenarioOptActivityV2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    activity.nameEdit.setError(null);
    String name = activity.nameEdit.getText().toString().trim();
    if ((name.length() == 0) || (name.length() >= 16))
    {
      if (name.length() == 0)
        Toast.makeText(activity, activity.getString(R.string.invalid), Toast.LENGTH_SHORT).show();
      // Only a trimmed length of exactly 16 shows the limit toast.
      if (name.length() == 16)
        Toast.makeText(activity, activity.getString(R.string.max_char_descr), Toast.LENGTH_SHORT).show();
    }
    else
    {
      ScenarioOptActivityV2.currentScenario.setDescription(name);
      activity.setTitle(name);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    activity.nameEdit.setError(null);
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    activity.nameEdit.setError(null);
  }
}
