/*
 * Maps enum ordinals of the two backend result-code enums to small case numbers, which lets a
 * switch use fixed labels however the enum constants are ordered. Ordinals with no entry stay 0.
 */
package installations;

import backend.InstallationResultCode;
import backend.TokenResultCode;

public abstract class SwitchMapHolder {
  /**
   * Indexed by ordinal: OK maps to 1, BAD_CONFIG to 2, AUTH_ERROR to 3, and any other constant to
   * 0.
   */
  public static final int[] $SwitchMap$backend$TokenResultCode = new int[TokenResultCode.values().length];
  public static final int[] $SwitchMap$backend$InstallationResultCode;

  static {
    try {
      // Each assignment catches NoSuchFieldError, so a missing constant leaves its slot at 0 and
      // class initialization still succeeds.
      $SwitchMap$backend$TokenResultCode[TokenResultCode.OK.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$backend$TokenResultCode[TokenResultCode.BAD_CONFIG.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$backend$TokenResultCode[TokenResultCode.AUTH_ERROR.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    // Here OK maps to 1 and BAD_CONFIG to 2; all other result codes stay 0.
    $SwitchMap$backend$InstallationResultCode = new int[InstallationResultCode.values().length];
    try {
      $SwitchMap$backend$InstallationResultCode[InstallationResultCode.OK.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$backend$InstallationResultCode[InstallationResultCode.BAD_CONFIG.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}
