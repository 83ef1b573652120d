package enums;

/**
 * State of one of the eight birth-chart planes (three numbers in a line of the 3x3 grid): not yet
 * checked, made (all three numbers present) or missed (all three absent).
 */
public enum PlaneStatus {
    None, Made, Miss
}
