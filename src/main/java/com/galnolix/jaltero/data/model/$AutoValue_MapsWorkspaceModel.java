/*
 * Bundles a Workspace, two int indexes, text and user name strings, a LinkedIn flag, three int
 * circle style values and a list of ArcView.Arc into one value. The constructor and the builder
 * setters reject null for the four reference values. The nested Builder also requires every
 * primitive to be set, tracking each one as a boxed wrapper so build can tell "unset" apart from
 * zero or false. equals and hashCode cover all ten values, so two models built from equal inputs
 * compare equal and hash alike.
 */
package com.galnolix.jaltero.data.model;

import com.galnolix.jaltero.ui.common.widget.ArcView;

import java.util.List;

/**
 * AutoValue for {@link MapsWorkspaceModel}.
 */
abstract class $AutoValue_MapsWorkspaceModel extends MapsWorkspaceModel {

  private final Workspace workspace;
  private final int currentIndex;
  private final int periodIndex;
  private final String text;
  private final String userName;
  private final boolean hasLinkedIn;
  private final int circleStrokeColor;
  private final int circleFillColor;
  private final int circleStrokeSize;
  /**
   * The list is kept as passed in, not copied, so later changes to the caller's list show up in
   * arcs(), equals and hashCode.
   */
  private final List<ArcView.Arc> arcs;

  $AutoValue_MapsWorkspaceModel(
      Workspace workspace,
      int currentIndex,
      int periodIndex,
      String text,
      String userName,
      boolean hasLinkedIn,
      int circleStrokeColor,
      int circleFillColor,
      int circleStrokeSize,
      List<ArcView.Arc> arcs) {
    // Null checks run in parameter order, so with both workspace and arcs null the exception names
    // workspace.
    if (workspace == null) {
      throw new NullPointerException("Null workspace");
    }
    this.workspace = workspace;
    this.currentIndex = currentIndex;
    this.periodIndex = periodIndex;
    if (text == null) {
      throw new NullPointerException("Null text");
    }
    this.text = text;
    if (userName == null) {
      throw new NullPointerException("Null userName");
    }
    this.userName = userName;
    this.hasLinkedIn = hasLinkedIn;
    this.circleStrokeColor = circleStrokeColor;
    this.circleFillColor = circleFillColor;
    this.circleStrokeSize = circleStrokeSize;
    if (arcs == null) {
      throw new NullPointerException("Null arcs");
    }
    this.arcs = arcs;
  }

  @Override public List<ArcView.Arc> arcs() {
    return arcs;
  }

  @Override public int circleFillColor() {
    return circleFillColor;
  }

  @Override public int circleStrokeColor() {
    return circleStrokeColor;
  }

  @Override public int circleStrokeSize() {
    return circleStrokeSize;
  }

  @Override public int currentIndex() {
    return currentIndex;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MapsWorkspaceModel) {
      MapsWorkspaceModel that = (MapsWorkspaceModel) o;
      // Primitives are compared with == and references with equals. The references need no null
      // branch because the constructor forbids null.
      return (this.workspace.equals(that.workspace()))
           && (this.currentIndex == that.currentIndex())
           && (this.periodIndex == that.periodIndex())
           && (this.text.equals(that.text()))
           && (this.userName.equals(that.userName()))
           && (this.hasLinkedIn == that.hasLinkedIn())
           && (this.circleStrokeColor == that.circleStrokeColor())
           && (this.circleFillColor == that.circleFillColor())
           && (this.circleStrokeSize == that.circleStrokeSize())
           && (this.arcs.equals(that.arcs()));
    }
    return false;
  }

  @Override public boolean hasLinkedIn() {
    return hasLinkedIn;
  }

  @Override public int hashCode() {
    // Folds all ten values in declaration order: h starts at 1, and for each value it is
    // multiplied by 1000003 and XORed with that value's hash, overflowing silently. An int
    // contributes itself, so a circleStrokeSize of 4 XORs in 4.
    int h = 1;
    h *= 1000003;
    h ^= this.workspace.hashCode();
    h *= 1000003;
    h ^= this.currentIndex;
    h *= 1000003;
    h ^= this.periodIndex;
    h *= 1000003;
    h ^= this.text.hashCode();
    h *= 1000003;
    h ^= this.userName.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so the flag adds
    // the same bits a boxed Boolean would.
    h ^= this.hasLinkedIn ? 1231 : 1237;
    h *= 1000003;
    h ^= this.circleStrokeColor;
    h *= 1000003;
    h ^= this.circleFillColor;
    h *= 1000003;
    h ^= this.circleStrokeSize;
    h *= 1000003;
    h ^= this.arcs.hashCode();
    return h;
  }

  @Override public int periodIndex() {
    return periodIndex;
  }

  @Override public String text() {
    return text;
  }

  /**
   * Lists all ten values, with arcs printed through the list's own toString.
   */
  @Override public String toString() {
    return "MapsWorkspaceModel{"
        + "workspace=" + workspace + ", "
        + "currentIndex=" + currentIndex + ", "
        + "periodIndex=" + periodIndex + ", "
        + "text=" + text + ", "
        + "userName=" + userName + ", "
        + "hasLinkedIn=" + hasLinkedIn + ", "
        + "circleStrokeColor=" + circleStrokeColor + ", "
        + "circleFillColor=" + circleFillColor + ", "
        + "circleStrokeSize=" + circleStrokeSize + ", "
        + "arcs=" + arcs
        + "}";
  }

  @Override public String userName() {
    return userName;
  }

  @Override public Workspace workspace() {
    return workspace;
  }

  static class Builder extends MapsWorkspaceModel.Builder {
    private Workspace workspace;
    /**
     * These wrappers start as null, which is how build tells an index that was never set from one
     * set to 0; the same applies to the flag and the three circle values.
     */
    private Integer currentIndex;
    private Integer periodIndex;
    private String text;
    private String userName;
    private Boolean hasLinkedIn;
    private Integer circleStrokeColor;
    private Integer circleFillColor;
    private Integer circleStrokeSize;
    private List<ArcView.Arc> arcs;
    Builder() {
    }
    @Override
    public MapsWorkspaceModel.Builder workspace(Workspace workspace) {
      // Because null is rejected here, a null field at build time always means this setter was
      // never called.
      if (workspace == null) {
        throw new NullPointerException("Null workspace");
      }
      this.workspace = workspace;
      return this;
    }
    @Override
    public MapsWorkspaceModel.Builder currentIndex(int currentIndex) {
      this.currentIndex = currentIndex;
      return this;
    }
    @Override
    public MapsWorkspaceModel.Builder periodIndex(int periodIndex) {
      this.periodIndex = periodIndex;
      return this;
    }
    @Override
    public MapsWorkspaceModel.Builder text(String text) {
      if (text == null) {
        throw new NullPointerException("Null text");
      }
      this.text = text;
      return this;
    }
    @Override
    public MapsWorkspaceModel.Builder userName(String userName) {
      if (userName == null) {
        throw new NullPointerException("Null userName");
      }
      this.userName = userName;
      return this;
    }
    @Override
    public MapsWorkspaceModel.Builder hasLinkedIn(boolean hasLinkedIn) {
      this.hasLinkedIn = hasLinkedIn;
      return this;
    }
    @Override
    public MapsWorkspaceModel.Builder circleStrokeColor(int circleStrokeColor) {
      this.circleStrokeColor = circleStrokeColor;
      return this;
    }
    @Override
    public MapsWorkspaceModel.Builder circleFillColor(int circleFillColor) {
      this.circleFillColor = circleFillColor;
      return this;
    }
    @Override
    public MapsWorkspaceModel.Builder circleStrokeSize(int circleStrokeSize) {
      this.circleStrokeSize = circleStrokeSize;
      return this;
    }
    @Override
    public MapsWorkspaceModel.Builder arcs(List<ArcView.Arc> arcs) {
      if (arcs == null) {
        throw new NullPointerException("Null arcs");
      }
      this.arcs = arcs;
      return this;
    }
    @Override
    public MapsWorkspaceModel build() {
      // Checks all ten values and throws once with every missing name. For example, a builder
      // given only the workspace throws "Missing required properties: currentIndex periodIndex
      // text userName hasLinkedIn circleStrokeColor circleFillColor circleStrokeSize arcs".
      String missing = "";
      if (this.workspace == null) {
        missing += " workspace";
      }
      if (this.currentIndex == null) {
        missing += " currentIndex";
      }
      if (this.periodIndex == null) {
        missing += " periodIndex";
      }
      if (this.text == null) {
        missing += " text";
      }
      if (this.userName == null) {
        missing += " userName";
      }
      if (this.hasLinkedIn == null) {
        missing += " hasLinkedIn";
      }
      if (this.circleStrokeColor == null) {
        missing += " circleStrokeColor";
      }
      if (this.circleFillColor == null) {
        missing += " circleFillColor";
      }
      if (this.circleStrokeSize == null) {
        missing += " circleStrokeSize";
      }
      if (this.arcs == null) {
        missing += " arcs";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed values are unboxed into the int and boolean parameters here. The check above
      // guarantees none is null, so unboxing cannot throw.
      return new AutoValue_MapsWorkspaceModel(
          this.workspace,
          this.currentIndex,
          this.periodIndex,
          this.text,
          this.userName,
          this.hasLinkedIn,
          this.circleStrokeColor,
          this.circleFillColor,
          this.circleStrokeSize,
          this.arcs);
    }
  }

}
