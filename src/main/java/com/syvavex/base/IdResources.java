package com.syvavex.base;

/**
 * Table of int constants whose names carry their own value in hexadecimal. Nothing here is
 * computed at run time and no constant refers to another, so declaration order has no meaning and
 * reordering lines changes no value.
 */
public final class IdResources {
        /**
         * Each value is the decimal form of the hex digits in its name: 0x7F09009D is 2131296413.
         * Keep name and number in step when editing, since anyone using the constant reads the
         * name and relies on the two matching.
         */
        public static final int ID_7F09009D = 2131296413;
        /**
         * Each field is a public static final int set to a literal, so javac copies the number
         * into every class that uses it. After changing a value, recompile those classes or they
         * keep the old number. Being constant expressions, these fields can also serve as switch
         * case labels.
         */
        public static final int ID_7F090029 = 2131296297;
        public static final int ID_7F0900D4 = 2131296468;
        public static final int ID_7F0900D5 = 2131296469;
        public static final int ID_7F0900C2 = 2131296450;
        public static final int ID_7F09007D = 2131296381;
        public static final int ID_7F09013A = 2131296570;
        public static final int ID_7F09011D = 2131296541;
        public static final int ID_7F0900CD = 2131296461;
        /**
         * The top byte 0x7F is below 0x80, so every value here is a positive int. A name whose top
         * byte were 0x80 or more would map to a negative Java int, not to the large positive
         * number the hex suggests.
         */
        public static final int ID_7F09001E = 2131296286;
        public static final int ID_7F09002B = 2131296299;
        public static final int ID_7F09002A = 2131296298;
        public static final int ID_7F090039 = 2131296313;
        public static final int ID_7F090104 = 2131296516;
        public static final int ID_7F090106 = 2131296518;
        public static final int ID_7F090103 = 2131296515;
        public static final int ID_7F090031 = 2131296305;
        public static final int ID_7F0900F4 = 2131296500;
        public static final int ID_7F09001F = 2131296287;
        public static final int ID_7F0900AD = 2131296429;
        public static final int ID_7F0900FC = 2131296508;
        public static final int ID_7F0900CB = 2131296459;
        public static final int ID_7F090119 = 2131296537;
        public static final int ID_7F090040 = 2131296320;
        public static final int ID_7F090084 = 2131296388;
        public static final int ID_7F090120 = 2131296544;
        public static final int ID_7F09011A = 2131296538;
        public static final int ID_7F09006A = 2131296362;
        public static final int ID_7F09009A = 2131296410;
        public static final int ID_7F09008A = 2131296394;
        public static final int ID_7F090047 = 2131296327;
        public static final int ID_7F090089 = 2131296393;
        public static final int ID_7F090026 = 2131296294;
        /**
         * These three appear out of numeric order: 0x10, 0x12 and 0x11 give 2131296272, 2131296274
         * and 2131296273. Only the value of each field matters, never its place in the list.
         */
        public static final int ID_7F090010 = 2131296272;
        public static final int ID_7F090144 = 2131296580;
        public static final int ID_7F090012 = 2131296274;
        public static final int ID_7F090011 = 2131296273;
        public static final int ID_7F090105 = 2131296517;
        public static final int ID_7F09012F = 2131296559;
        public static final int ID_7F09010F = 2131296527;
        public static final int ID_7F090133 = 2131296563;
        public static final int ID_7F090014 = 2131296276;
        public static final int ID_7F0900E8 = 2131296488;
        public static final int ID_7F09004F = 2131296335;
        public static final int ID_7F0900D1 = 2131296465;
        public static final int ID_7F0900EB = 2131296491;
        public static final int ID_7F09012A = 2131296554;
        public static final int ID_7F0900E6 = 2131296486;
        public static final int ID_7F0900AC = 2131296428;
        public static final int ID_7F090095 = 2131296405;
        public static final int ID_7F0900DD = 2131296477;
        public static final int ID_7F0900DF = 2131296479;
        public static final int ID_7F090082 = 2131296386;
        public static final int ID_7F090005 = 2131296261;
        public static final int ID_7F090117 = 2131296535;
        public static final int ID_7F09009F = 2131296415;
        public static final int ID_7F090090 = 2131296400;
        public static final int ID_7F090097 = 2131296407;
        public static final int ID_7F090080 = 2131296384;
        public static final int ID_7F090053 = 2131296339;
        public static final int ID_7F0900FE = 2131296510;
        public static final int ID_7F090009 = 2131296265;
        public static final int ID_7F09011F = 2131296543;
        public static final int ID_7F09009E = 2131296414;
        public static final int ID_7F09005F = 2131296351;
        public static final int ID_7F09003F = 2131296319;
        public static final int ID_7F090060 = 2131296352;
        public static final int ID_7F090062 = 2131296354;
        public static final int ID_7F09004C = 2131296332;
        public static final int ID_7F090143 = 2131296579;
        public static final int ID_7F0900B0 = 2131296432;
        public static final int ID_7F090057 = 2131296343;
        public static final int ID_7F090113 = 2131296531;
        public static final int ID_7F090114 = 2131296532;
        public static final int ID_7F0900EC = 2131296492;
        public static final int ID_7F090116 = 2131296534;
        public static final int ID_7F09003A = 2131296314;
        public static final int ID_7F0900AF = 2131296431;
        public static final int ID_7F09002F = 2131296303;
        public static final int ID_7F0900AB = 2131296427;
        public static final int ID_7F090147 = 2131296583;
        public static final int ID_7F09005D = 2131296349;
        public static final int ID_7F0900CE = 2131296462;
        public static final int ID_7F0900C8 = 2131296456;
        public static final int ID_7F09004D = 2131296333;
        public static final int ID_7F0900C6 = 2131296454;
        public static final int ID_7F09011E = 2131296542;
        public static final int ID_7F0900F0 = 2131296496;
        public static final int ID_7F0900C7 = 2131296455;
        public static final int ID_7F0900C5 = 2131296453;
        public static final int ID_7F0900F6 = 2131296502;
        public static final int ID_7F090069 = 2131296361;
        public static final int ID_7F090122 = 2131296546;
        public static final int ID_7F090130 = 2131296560;
        public static final int ID_7F0900C4 = 2131296452;
        public static final int ID_7F0900B2 = 2131296434;
        public static final int ID_7F0900B6 = 2131296438;
        public static final int ID_7F09006B = 2131296363;
        public static final int ID_7F090059 = 2131296345;
        public static final int ID_7F09005C = 2131296348;
        public static final int ID_7F09005A = 2131296346;
        public static final int ID_7F09007E = 2131296382;
        public static final int ID_7F090058 = 2131296344;
        public static final int ID_7F090007 = 2131296263;
        public static final int ID_7F09006E = 2131296366;
        public static final int ID_7F090128 = 2131296552;
        public static final int ID_7F0900F7 = 2131296503;
        public static final int ID_7F09007F = 2131296383;
        public static final int ID_7F0900D8 = 2131296472;
        public static final int ID_7F0900DE = 2131296478;
        public static final int ID_7F09013F = 2131296575;
        public static final int ID_7F090140 = 2131296576;
        public static final int ID_7F0900EE = 2131296494;
        public static final int ID_7F0900F8 = 2131296504;
        public static final int ID_7F0900B9 = 2131296441;
        public static final int ID_7F09002D = 2131296301;
        public static final int ID_7F0900E1 = 2131296481;
        public static final int ID_7F0900E2 = 2131296482;
        public static final int ID_7F090008 = 2131296264;
        public static final int ID_7F0900A9 = 2131296425;
        public static final int ID_7F090094 = 2131296404;
        public static final int ID_7F090123 = 2131296547;
        public static final int ID_7F0900E4 = 2131296484;
        public static final int ID_7F0900E5 = 2131296485;
        public static final int ID_7F090016 = 2131296278;
        public static final int ID_7F090065 = 2131296357;
        public static final int ID_7F090063 = 2131296355;
        public static final int ID_7F0900B4 = 2131296436;
        public static final int ID_7F09006F = 2131296367;
        public static final int ID_7F0900B8 = 2131296440;
        public static final int ID_7F090050 = 2131296336;
        public static final int ID_7F0900E0 = 2131296480;
        public static final int ID_7F09002C = 2131296300;
        public static final int ID_7F090032 = 2131296306;
        public static final int ID_7F09009B = 2131296411;
        public static final int ID_7F09013D = 2131296573;
        public static final int ID_7F09000E = 2131296270;
        public static final int ID_7F090142 = 2131296578;
        public static final int ID_7F090076 = 2131296374;
        public static final int ID_7F090077 = 2131296375;
        /**
         * The 0x72 to 0x7B run below interleaves two sequences: 0x72 is 2131296370 and 0x79 is
         * 2131296377. Each line stands alone, and moving one does not shift the numbers of its
         * neighbours.
         */
        public static final int ID_7F090072 = 2131296370;
        public static final int ID_7F090079 = 2131296377;
        public static final int ID_7F090073 = 2131296371;
        public static final int ID_7F09007A = 2131296378;
        public static final int ID_7F090074 = 2131296372;
        public static final int ID_7F09007B = 2131296379;
        public static final int ID_7F090075 = 2131296373;
        public static final int ID_7F090132 = 2131296562;
        public static final int ID_7F09000F = 2131296271;
        public static final int ID_7F090046 = 2131296326;
        public static final int ID_7F090088 = 2131296392;
        public static final int ID_7F090045 = 2131296325;
        public static final int ID_7F090127 = 2131296551;
        public static final int ID_7F090071 = 2131296369;
        public static final int ID_7F090125 = 2131296549;
        public static final int ID_7F090015 = 2131296277;
        public static final int ID_7F090013 = 2131296275;
        public static final int ID_7F090135 = 2131296565;
        public static final int ID_7F090136 = 2131296566;
        public static final int ID_7F090078 = 2131296376;
        public static final int ID_7F0900BE = 2131296446;
        public static final int ID_7F0900C0 = 2131296448;
        public static final int ID_7F0900BF = 2131296447;
        public static final int ID_7F09010A = 2131296522;
        public static final int ID_7F090093 = 2131296403;
        public static final int ID_7F090081 = 2131296385;
        public static final int ID_7F0900F9 = 2131296505;
        public static final int ID_7F090070 = 2131296368;
        public static final int ID_7F090018 = 2131296280;
        public static final int ID_7F090052 = 2131296338;
        public static final int ID_7F0900D0 = 2131296464;
        public static final int ID_7F09001B = 2131296283;
        public static final int ID_7F09003B = 2131296315;
        public static final int ID_7F090051 = 2131296337;
        public static final int ID_7F0900AE = 2131296430;
        public static final int ID_7F0900BB = 2131296443;
        public static final int ID_7F0900BD = 2131296445;
        public static final int ID_7F0900BC = 2131296444;
        public static final int ID_7F090121 = 2131296545;
        public static final int ID_7F090092 = 2131296402;
        public static final int ID_7F0900FF = 2131296511;
        public static final int ID_7F0900FD = 2131296509;
        public static final int ID_7F0900CA = 2131296458;
        public static final int ID_7F0900F1 = 2131296497;
        public static final int ID_7F0900C9 = 2131296457;
        /**
         * Lowest entry: 0x7F090000 is 127 × 16777216 + 9 × 65536 = 2131296256. Every other value
         * in this class is that base plus the last four hex digits of its name, e.g. 0x0029 = 41
         * gives 2131296297.
         */
        public static final int ID_7F090000 = 2131296256;
        public static final int ID_7F090138 = 2131296568;
        public static final int ID_7F090139 = 2131296569;
        public static final int ID_7F090004 = 2131296260;
        public static final int ID_7F090001 = 2131296257;
        public static final int ID_7F0900D6 = 2131296470;
        public static final int ID_7F0900D7 = 2131296471;
        public static final int ID_7F0900BA = 2131296442;
        public static final int ID_7F09010D = 2131296525;
        public static final int ID_7F09010C = 2131296524;
        public static final int ID_7F0900A3 = 2131296419;
        public static final int ID_7F0900E9 = 2131296489;
        public static final int ID_7F09008C = 2131296396;
        public static final int ID_7F0900E7 = 2131296487;
        public static final int ID_7F09005B = 2131296347;
        public static final int ID_7F0900F3 = 2131296499;
        public static final int ID_7F0900FA = 2131296506;
        public static final int ID_7F090025 = 2131296293;
        public static final int ID_7F090042 = 2131296322;
        public static final int ID_7F090086 = 2131296390;
        public static final int ID_7F09006C = 2131296364;
        public static final int ID_7F090002 = 2131296258;
        public static final int ID_7F09003D = 2131296317;
        public static final int ID_7F090112 = 2131296530;
        public static final int ID_7F090019 = 2131296281;
        public static final int ID_7F090048 = 2131296328;
        public static final int ID_7F090049 = 2131296329;
        public static final int ID_7F090137 = 2131296567;
        public static final int ID_7F0900ED = 2131296493;
        public static final int ID_7F0900CF = 2131296463;
        public static final int ID_7F090027 = 2131296295;
        public static final int ID_7F090148 = 2131296584;
        public static final int ID_7F090111 = 2131296529;
        public static final int ID_7F090115 = 2131296533;
        public static final int ID_7F09013C = 2131296572;
        public static final int ID_7F09013E = 2131296574;
        public static final int ID_7F09013B = 2131296571;
        public static final int ID_7F090044 = 2131296324;
        public static final int ID_7F090087 = 2131296391;
        public static final int ID_7F090043 = 2131296323;
        public static final int ID_7F090054 = 2131296340;
        public static final int ID_7F09008B = 2131296395;
        public static final int ID_7F090141 = 2131296577;
        public static final int ID_7F090066 = 2131296358;
        public static final int ID_7F090102 = 2131296514;
        public static final int ID_7F090003 = 2131296259;
        public static final int ID_7F09012D = 2131296557;
        public static final int ID_7F09012C = 2131296556;
        public static final int ID_7F09012E = 2131296558;
        public static final int ID_7F0900CC = 2131296460;
        public static final int ID_7F090034 = 2131296308;
        public static final int ID_7F090033 = 2131296307;
        public static final int ID_7F0900AA = 2131296426;
        public static final int ID_7F090021 = 2131296289;
        public static final int ID_7F0900A5 = 2131296421;
        public static final int ID_7F09002E = 2131296302;
        public static final int ID_7F090017 = 2131296279;
        public static final int ID_7F090056 = 2131296342;
        public static final int ID_7F09001C = 2131296284;
        public static final int ID_7F09007C = 2131296380;
        public static final int ID_7F090096 = 2131296406;
        public static final int ID_7F090067 = 2131296359;
        public static final int ID_7F090020 = 2131296288;
        public static final int ID_7F090131 = 2131296561;
        public static final int ID_7F09006D = 2131296365;
        public static final int ID_7F090129 = 2131296553;
        public static final int ID_7F0900E3 = 2131296483;
        public static final int ID_7F0900EF = 2131296495;
        public static final int ID_7F0900D9 = 2131296473;
        public static final int ID_7F0900FB = 2131296507;
        public static final int ID_7F090091 = 2131296401;
        public static final int ID_7F0900F2 = 2131296498;
        public static final int ID_7F0900F5 = 2131296501;
        public static final int ID_7F09009C = 2131296412;
        public static final int ID_7F09011C = 2131296540;
        public static final int ID_7F090118 = 2131296536;
        public static final int ID_7F090064 = 2131296356;
        public static final int ID_7F090028 = 2131296296;
        public static final int ID_7F09012B = 2131296555;
        public static final int ID_7F0900D2 = 2131296466;
        public static final int ID_7F09004A = 2131296330;
        public static final int ID_7F09004B = 2131296331;
        public static final int ID_7F090061 = 2131296353;
        public static final int ID_7F0900B1 = 2131296433;
        public static final int ID_7F0900B5 = 2131296437;
        public static final int ID_7F090099 = 2131296409;
        public static final int ID_7F09011B = 2131296539;
        public static final int ID_7F090098 = 2131296408;
        public static final int ID_7F09008E = 2131296398;
        public static final int ID_7F09008F = 2131296399;
        public static final int ID_7F09008D = 2131296397;
        public static final int ID_7F090110 = 2131296528;
        public static final int ID_7F0900C3 = 2131296451;
        public static final int ID_7F090108 = 2131296520;
        public static final int ID_7F09001D = 2131296285;
        public static final int ID_7F09003E = 2131296318;
        public static final int ID_7F09004E = 2131296334;
        public static final int ID_7F0900EA = 2131296490;
        public static final int ID_7F0900DA = 2131296474;
        public static final int ID_7F0900DB = 2131296475;
        public static final int ID_7F0900DC = 2131296476;
        public static final int ID_7F0900B3 = 2131296435;
        public static final int ID_7F0900B7 = 2131296439;
        public static final int ID_7F090109 = 2131296521;
        public static final int ID_7F090036 = 2131296310;
        public static final int ID_7F090038 = 2131296312;
        public static final int ID_7F090041 = 2131296321;
        public static final int ID_7F0900D3 = 2131296467;
        public static final int ID_7F090134 = 2131296564;
        public static final int ID_7F09010E = 2131296526;
        public static final int ID_7F090022 = 2131296290;
        public static final int ID_7F090068 = 2131296360;
        public static final int ID_7F090100 = 2131296512;
        /**
         * Highest entry: 0x149 = 329, and 2131296256 + 329 = 2131296585. All values in this class
         * therefore lie between 2131296256 and 2131296585 and share the upper half 0x7F09.
         */
        public static final int ID_7F090149 = 2131296585;
        public static final int ID_7F09003C = 2131296316;
        public static final int ID_7F090101 = 2131296513;
        public static final int ID_7F090145 = 2131296581;
        public static final int ID_7F090146 = 2131296582;
        public static final int ID_7F090085 = 2131296389;
        public static final int ID_7F090083 = 2131296387;
        public static final int ID_7F090030 = 2131296304;
        public static final int ID_7F090035 = 2131296309;
        public static final int ID_7F090037 = 2131296311;
        public static final int ID_7F090055 = 2131296341;
        public static final int ID_7F09000D = 2131296269;
        public static final int ID_7F09000A = 2131296266;
        public static final int ID_7F09000B = 2131296267;
        public static final int ID_7F09000C = 2131296268;
        public static final int ID_7F090107 = 2131296519;
        public static final int ID_7F09010B = 2131296523;
        public static final int ID_7F09005E = 2131296350;
        public static final int ID_7F0900C1 = 2131296449;
        public static final int ID_7F09001A = 2131296282;
        public static final int ID_7F090124 = 2131296548;
        public static final int ID_7F090126 = 2131296550;
        public static final int ID_7F090024 = 2131296292;
        public static final int ID_7F090023 = 2131296291;
        /**
         * Field names must be unique within a class, and the name spells out the value. So no two
         * constants here share a number, and adding a second field with an existing name fails to
         * compile rather than silently duplicating it.
         */
        public static final int ID_7F090006 = 2131296262;
}
