/*
 * Binds the single-task layout: a ScrollView root with a resolve Button, an observation EditText,
 * a task name TextView and a toolbar. inflate loads R.layout.activity_task and passes the root to
 * bind. bind checks the four ids in that order and builds the binding only when all are present.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

public final class ActivityTaskBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ScrollView. bind's cast requires the layout root to be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bTaskResolve;

  @NonNull
  public final EditText eTaskObservation;

  @NonNull
  public final TextView tTaskName;

  @NonNull
  public final Toolbar toolSingleTask;

  private ActivityTaskBinding(@NonNull ScrollView rootView, @NonNull Button bTaskResolve,
      @NonNull EditText eTaskObservation, @NonNull TextView tTaskName,
      @NonNull Toolbar toolSingleTask) {
    this.rootView = rootView;
    this.bTaskResolve = bTaskResolve;
    this.eTaskObservation = eTaskObservation;
    this.tTaskName = tTaskName;
    this.toolSingleTask = toolSingleTask;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent gives the root matching LayoutParams. Attaching is done separately so that the
   * return value of LayoutInflater.inflate stays the layout root. attachToParent true with a null
   * parent fails at addView.
   */
  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of checks decides the message: with both tTaskName and toolSingleTask absent, only
   * tTaskName is named.
   */
  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.bTaskResolve;
      Button bTaskResolve = ViewBindings.findChildViewById(rootView, id);
      if (bTaskResolve == null) {
        break missingId;
      }

      id = R.id.eTaskObservation;
      EditText eTaskObservation = ViewBindings.findChildViewById(rootView, id);
      if (eTaskObservation == null) {
        break missingId;
      }

      id = R.id.tTaskName;
      TextView tTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tTaskName == null) {
        break missingId;
      }

      id = R.id.toolSingleTask;
      Toolbar toolSingleTask = ViewBindings.findChildViewById(rootView, id);
      if (toolSingleTask == null) {
        break missingId;
      }

      // Only reached with all four views found, so no field of the binding is ever null.
      return new ActivityTaskBinding((ScrollView) rootView, bTaskResolve, eTaskObservation,
          tTaskName, toolSingleTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view means the tree does not match the layout, so it is thrown as an exception
    // rather than returned as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
