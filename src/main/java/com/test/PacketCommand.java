/*
 * Shared PacketCommand constants, each created once at class load from a short number and a flag.
 * The constructor passes the number to CommandBase only when the flag is true and passes 0
 * otherwise. Of the 49 constants, 27 pass true and 22 pass false. For the false ones, the number
 * appears only in the field name.
 */
package com.test;

public class PacketCommand extends CommandBase {

    /**
     * All nine constants in this group, CMD_8 included, pass false, so each hands 0 to
     * CommandBase.
     */
    public static final PacketCommand CMD_80 = new PacketCommand((short)80, false);
    public static final PacketCommand CMD_81 = new PacketCommand((short)81, false);
    public static final PacketCommand CMD_82 = new PacketCommand((short)82, false);
    public static final PacketCommand CMD_83 = new PacketCommand((short)83, false);
    public static final PacketCommand CMD_84 = new PacketCommand((short)84, false);
    public static final PacketCommand CMD_85 = new PacketCommand((short)85, false);
    public static final PacketCommand CMD_86 = new PacketCommand((short)86, false);
    public static final PacketCommand CMD_87 = new PacketCommand((short)87, false);
    public static final PacketCommand CMD_8 = new PacketCommand((short)8, false);

    /**
     * All seventeen in this group pass true and keep their value; CMD_608 hands 608 to
     * CommandBase.
     */
    public static final PacketCommand CMD_608 = new PacketCommand((short)608, true);
    public static final PacketCommand CMD_609 = new PacketCommand((short)609, true);
    public static final PacketCommand CMD_610 = new PacketCommand((short)610, true);
    public static final PacketCommand CMD_611 = new PacketCommand((short)611, true);
    public static final PacketCommand CMD_612 = new PacketCommand((short)612, true);
    public static final PacketCommand CMD_613 = new PacketCommand((short)613, true);
    public static final PacketCommand CMD_614 = new PacketCommand((short)614, true);
    public static final PacketCommand CMD_615 = new PacketCommand((short)615, true);
    public static final PacketCommand CMD_616 = new PacketCommand((short)616, true);
    public static final PacketCommand CMD_617 = new PacketCommand((short)617, true);
    public static final PacketCommand CMD_618 = new PacketCommand((short)618, true);
    public static final PacketCommand CMD_619 = new PacketCommand((short)619, true);
    public static final PacketCommand CMD_620 = new PacketCommand((short)620, true);
    public static final PacketCommand CMD_621 = new PacketCommand((short)621, true);
    public static final PacketCommand CMD_622 = new PacketCommand((short)622, true);
    public static final PacketCommand CMD_656 = new PacketCommand((short)656, true);
    public static final PacketCommand CMD_657 = new PacketCommand((short)657, true);

    /**
     * These eight pass false, so CommandBase receives 0 for each. That is the same value the 80–87
     * group and CMD_8 send.
     */
    public static final PacketCommand CMD_128 = new PacketCommand((short)128, false);
    public static final PacketCommand CMD_129 = new PacketCommand((short)129, false);
    public static final PacketCommand CMD_130 = new PacketCommand((short)130, false);
    public static final PacketCommand CMD_131 = new PacketCommand((short)131, false);
    public static final PacketCommand CMD_132 = new PacketCommand((short)132, false);
    public static final PacketCommand CMD_133 = new PacketCommand((short)133, false);
    public static final PacketCommand CMD_134 = new PacketCommand((short)134, false);
    public static final PacketCommand CMD_135 = new PacketCommand((short)135, false);

    /**
     * These five also pass false and hand 0 to CommandBase, so CMD_144 and CMD_98 give it
     * identical input.
     */
    public static final PacketCommand CMD_98 = new PacketCommand((short)98, false);
    public static final PacketCommand CMD_99 = new PacketCommand((short)99, false);
    public static final PacketCommand CMD_112 = new PacketCommand((short)112, false);
    public static final PacketCommand CMD_144 = new PacketCommand((short)144, false);
    public static final PacketCommand CMD_145 = new PacketCommand((short)145, false);

    /**
     * These five pass true; the largest, 1122, is well inside the short range of up to 32767, so
     * the cast keeps the value.
     */
    public static final PacketCommand CMD_262 = new PacketCommand((short)262, true);
    public static final PacketCommand CMD_278 = new PacketCommand((short)278, true);
    public static final PacketCommand CMD_360 = new PacketCommand((short)360, true);
    public static final PacketCommand CMD_1034 = new PacketCommand((short)1034, true);
    public static final PacketCommand CMD_1122 = new PacketCommand((short)1122, true);

    /**
     * These five pass true, so the small values 2 and 4 to 7 reach CommandBase unchanged.
     */
    public static final PacketCommand CMD_2 = new PacketCommand((short)2, true);
    public static final PacketCommand CMD_4 = new PacketCommand((short)4, true);
    public static final PacketCommand CMD_5 = new PacketCommand((short)5, true);
    public static final PacketCommand CMD_6 = new PacketCommand((short)6, true);
    public static final PacketCommand CMD_7 = new PacketCommand((short)7, true);


    // Commands that are not server packets are stored as 0
    public PacketCommand(short command, boolean isServerPacket) {
        // A false flag makes the command value 0, e.g. (short)85 with false yields 0, while
        // (short)2 with true yields 2.
        super((short) (isServerPacket ? command : 0));
    }
}
