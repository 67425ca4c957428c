/*
 * The footer row of the preset list. Each of its two buttons posts an event on the shared
 * EventBus, one for feedback and one for the terms of service. The listeners read eventBus only
 * when clicked, so injection just has to happen before a tap.
 */
package com.giphy.dev.ui.effects;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.giphy.camera.R;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.FeedbackEvent;
import com.giphy.dev.event.TermsOfServiceEvent;
import com.giphy.dev.event.subject.EventBus;

/**
 * The end of the collection list, with the feedback and terms-of-service buttons.
 */
public class PresetFooterViewHolder
  extends RecyclerView.ViewHolder
{
  EventBus eventBus;

  PresetFooterViewHolder(View view)
  {
    super(view);
    GiphyApplication.getInstance().getComponent().inject(this);
    view.findViewById(R.id.preset_feedback_button).setOnClickListener(v -> eventBus.post(new FeedbackEvent()));
    view.findViewById(R.id.preset_terms_button).setOnClickListener(v -> eventBus.post(new TermsOfServiceEvent()));
  }
}
