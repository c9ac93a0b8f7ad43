/*
 * On each focus change of the name field, a trimmed name of 1 to 15 characters becomes the
 * description of the static currentScenario and the activity title. An empty name, or one of 16 or
 * more characters, instead re-applies a 16-character length filter and a no-suggestions text input
 * type.
 */
package com.valnofen.lytmobile.scenarios;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

class TitleFocusListener
  implements View.OnFocusChangeListener
{
  final ScenarioOptActivityV2 activity;

  TitleFocusListener(ScenarioOptActivityV2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    String name = activity.nameEdit.getText().toString().trim();
    if ((name.length() == 0) || (name.length() >= 16))
    {
      activity.nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
      activity.nameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
    else
    {
      ScenarioOptActivityV2.currentScenario.setDescription(name);
      activity.setTitle(name);
    }
  }
}
