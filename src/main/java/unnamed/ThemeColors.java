package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Color;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/** Resolves the colors and drawables used for a {@link Theme}. */
public final class ThemeColors {
  /**
   * Both resolved once, when the class is initialized.
   */
  public static final int LIGHT_COLOR = AppResources.color(R.color.system_light_text_primary);
  public static final int DARK_COLOR = AppResources.color(R.color.system_dark_text_primary);

  /**
   * Built at class initialization from the lazy fallbacks, light first and dark second.
   */
  public static final ThemeColorPair DEFAULT_COLORS = new ThemeColorPair(fallbackLightColor(), fallbackDarkColor());

  /** Returns the color of the pair that matches the current theme. */
  public static final int currentColor(ThemeColorPair color) {
    Intrinsics.checkNotNullParameter(color, "color");
    return selectColor(currentTheme(), color);
  }

  /** Returns the theme currently in use; never null. */
  public static final Theme currentTheme() {
    Theme theme = ThemeManager.currentTheme.get();
    Intrinsics.checkNotNull(theme);
    return theme;
  }

  /**
   * Same drawable resource as getLightIcon, only the tint differs; returns null when the resource
   * lookup gives null.
   */
  public static final Drawable getDarkIcon() {
    final Drawable check = AppResources.drawable(R.drawable.ic_check);
    if (check == null) {
      return null;
    } else {
      check.setTint(AppResources.color(R.color.system_dark_icon_selected));
    }
    return check;
  }

  public static final Drawable getLightIcon() {
    final Drawable check = AppResources.drawable(R.drawable.ic_check);
    if (check == null) {
      return null;
    } else {
      check.setTint(AppResources.color(R.color.system_light_icon_selected));
    }
    return check;
  }

  /** The text colour of the dark theme, for a remote colour that does not parse. */
  public static final int defaultDarkColor() {
    return DARK_COLOR;
  }

  /** The text colour of the light theme, for a remote colour that does not parse. */
  public static final int defaultLightColor() {
    return LIGHT_COLOR;
  }

  public static final int fallbackDarkColor() {
    return DefaultColors.dark.getValue();
  }

  public static final int fallbackLightColor() {
    return DefaultColors.light.getValue();
  }

  /**
   * Compares the stored value directly, so DEFERRED counts as not dark here.
   */
  public static final boolean isDarkTheme() {
    return ThemeManager.currentTheme.get() == Theme.DARK;
  }

  public static final boolean isDark(Theme theme) {
    return theme == Theme.DARK;
  }

  /**
   * Returns the theme-related color associated to a {@link Theme}.
   *
   * @param theme the theme to get the color for.
   * @return the color associated to the theme, or to the current theme if {@code theme} is
   *     {@code DEFERRED}.
   */
  public static final int getThemeColor(Theme theme) {
    // DEFERRED defers to the current theme; a current theme that is itself DEFERRED falls back to
    // the light color.
    switch (theme) {
      case DEFERRED:
        switch (currentTheme()) {
          case DARK:
            return AppResources.color(R.color.system_dark_background);

          case DEFERRED:
          case LIGHT:
            return AppResources.color(R.color.system_light_background);

          default:
            throw new NoWhenBranchMatchedException();
        }

      case DARK:
        return AppResources.color(R.color.system_dark_background);

      case LIGHT:
        return AppResources.color(R.color.system_light_background);

      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * Returns the color of the pair that matches the theme.
   *
   * @param theme the theme to use for fetching the color.
   * @param color the colors to fetch. Cannot be null.
   * @return the dark color for {@code DARK}, the light color otherwise.
   */
  public static final int selectColor(Theme theme, ThemeColorPair color) {
    Intrinsics.checkNotNullParameter(theme, "theme");
    Intrinsics.checkNotNullParameter(color, "color");

    // DEFERRED is treated as LIGHT here, unlike getThemeColor and resolveBaseColor, which consult
    // the current theme.
    switch (theme) {
      case DARK:
        return color.dark;

      case DEFERRED:
      case LIGHT:
        return color.light;

      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * Returns the color of the pair that matches the theme, using the default colors when the pair
   * is null.
   *
   * @param theme the theme to use for fetching the color.
   * @param color the colors to fetch. Can be null.
   * @return the color associated to the theme.
   */
  public static final int selectColorOrDefault(Theme theme, ThemeColorPair color) {
    Intrinsics.checkNotNullParameter(theme, "theme");
    // A null pair is replaced by the same light and dark resource colors getThemeColor uses, not
    // by DEFAULT_COLORS.
    ThemeColorPair colors =
        color == null ? new ThemeColorPair(AppResources.color(R.color.system_light_background), AppResources.color(R.color.system_dark_background)) : color;
    return selectColor(theme, colors);
  }

  /** Always uses the default colors; {@code color} and {@code mask} are ignored. */
  public static int selectDefaultColor(Theme theme, ThemeColorPair color, int mask) {
    return selectColorOrDefault(theme, null);
  }

  /**
   * Returns the color to use in the app from a remote color and a theme.
   *
   * @param theme the theme to get the color for.
   * @param color the color to get the value from.
   * @return the effective ARGB value to use for the item.
   */
  public static final int resolveRemoteColor(Theme theme, Color color) {
    switch (theme) {
      case DARK:
        // When parseColor gives null, the fallback dark color is used.
        Integer dark = ColorStrings.parseColor(color.getDark());
        return dark == null ? fallbackDarkColor() : dark.intValue();

      case DEFERRED:
      case LIGHT:
        Integer light = ColorStrings.parseColor(color.getLight());
        return light == null ? fallbackLightColor() : light.intValue();

      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  /** Returns the dark drawable for {@code DARK}, the light one for the other themes and that of the current theme for null. */
  public static final Drawable selectDrawable(Theme theme, ThemedDrawable drawables) {
    // A null theme matches neither branch and is resolved by retrying with currentTheme().
    if (theme == Theme.DARK) {
      return drawables.dark;
    } else if (theme == Theme.LIGHT || theme == Theme.DEFERRED) {
      return drawables.light;
    }

    return ThemeColors.selectDrawable(currentTheme(), drawables);
  }

  /**
   * A base color that can be used to select sub-colors for specific elements.
   *
   * @param theme the theme used to resolve the color.
   * @return the base color of the theme, or of the current theme if {@code theme} is
   *     {@code DEFERRED}; a current theme that is itself DEFERRED gives the light color.
   */
  public static final int resolveBaseColor(Theme theme) {
    Intrinsics.checkNotNullParameter(theme, "theme");

    switch (theme) {
      case DARK:
        return DARK_COLOR;

      case DEFERRED:
        // DEFERRED is resolved through the current theme.
        return isDarkTheme() ? DARK_COLOR : LIGHT_COLOR;

      case LIGHT:
        return LIGHT_COLOR;

      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * Returns the color state list of the pair that matches the theme.
   *
   * @param theme the theme to use for fetching the state list.
   * @param stateList the state lists to choose from.
   * @return the dark state list for {@code DARK}, the light one otherwise.
   */
  public static final ColorStateList selectStateList(Theme theme, TintPair stateList) {
    // The theme itself is not checked; a null theme makes the switch throw NullPointerException.
    Intrinsics.checkNotNullParameter(stateList, "stateList");

    switch (theme) {
      case DARK:
        return stateList.dark;

      case LIGHT:
      case DEFERRED:
        return stateList.light;

      default:
        throw new NoWhenBranchMatchedException();
    }
  }
}
