/*
 * Exposes a table of int identifiers as public static fields that other code reads through the
 * class name, such as ResourceIds.idb or ResourceIds.toolbar. The class has no methods and no
 * instance state, so all its behaviour is field initialization: on first initialization, for
 * example the first read of any field, the initializers run top to bottom and fill each field
 * once. The first block assigns literal numbers, and the second copies each value from the
 * same-named field of R.id. No field is final, so an assignment from anywhere changes what every
 * later reader sees.
 */
package app.res;

// Resource identifier constants.
public abstract class ResourceIds {

	/**
	 * ida holds 2131361806, the smallest literal in the block. The field is not final, so it is
	 * not a constant variable. Callers fetch it with a field read at run time instead of having
	 * the number built into their own code. It also cannot be a case label in a switch, because a
	 * case label needs a constant expression, so code that branches on these ids has to compare
	 * them with if/else.
	 */
	public static int ida = 2131361806;

	/**
	 * From ida to idb the value jumps by 35 (2131361841 − 2131361806), and no field here holds the
	 * numbers in between. The values grow down the list but are not contiguous. Read each id from
	 * its own field and never work it out from a neighbour by adding or subtracting an offset.
	 */
	public static int idb = 2131361841;

	/**
	 * From idb onward the literals rise by exactly one per field for a long run: idb 2131361841,
	 * idc 2131361842, idd 2131361843. That run still gives no safe offset rule, because the
	 * one-step pattern breaks further down, first between idQ and idR.
	 */
	public static int idc = 2131361842;

	public static int idd = 2131361843;

	public static int ide = 2131361844;

	public static int idf = 2131361845;

	public static int idg = 2131361846;

	public static int idh = 2131361847;

	public static int idi = 2131361848;

	public static int idj = 2131361849;

	public static int idk = 2131361850;

	public static int idl = 2131361851;

	public static int idm = 2131361852;

	public static int idn = 2131361853;

	public static int ido = 2131361854;

	public static int idp = 2131361855;

	public static int idq = 2131361856;

	public static int idr = 2131361857;

	public static int ids = 2131361858;

	public static int idt = 2131361859;

	public static int idu = 2131361860;

	public static int idv = 2131361861;

	public static int idw = 2131361862;

	public static int idx = 2131361863;

	public static int idy = 2131361864;

	public static int idz = 2131361865;

	/**
	 * After idz the names continue with uppercase letters, idA through idZ, while the values keep
	 * rising. Text order and value order agree across this whole block, so sorting these fields by
	 * value gives back the order in which they are written.
	 */
	public static int idA = 2131361866;

	public static int idB = 2131361867;

	public static int idC = 2131361868;

	public static int idD = 2131361869;

	public static int idE = 2131361870;

	public static int idF = 2131361871;

	public static int idG = 2131361872;

	public static int idH = 2131361873;

	public static int idI = 2131361874;

	public static int idJ = 2131361875;

	public static int idK = 2131361876;

	public static int idL = 2131361877;

	public static int idM = 2131361878;

	public static int idN = 2131361879;

	public static int idO = 2131361880;

	public static int idP = 2131361881;

	public static int idQ = 2131361882;

	/**
	 * idR holds 2131361884 while idQ holds 2131361882, which is the first step of two in the
	 * block. No field holds 2131361883, so code that treats idQ + 1 as a defined id here gets a
	 * number this class does not name.
	 */
	public static int idR = 2131361884;

	public static int idS = 2131361885;

	public static int idT = 2131361886;

	public static int idU = 2131361887;

	public static int idV = 2131361888;

	public static int idW = 2131361889;

	public static int idX = 2131361890;

	public static int idY = 2131361891;

	public static int idZ = 2131361892;

	/**
	 * Once the single letters a–z and A–Z are used, the names start again at a with a numeric
	 * suffix, and ida0 follows idZ. ida0 (2131361893) and ida (2131361806) are separate fields
	 * with different values, and typing one for the other still compiles.
	 */
	public static int ida0 = 2131361893;

	public static int idb0 = 2131361894;

	public static int idc0 = 2131361895;

	public static int idd0 = 2131361896;

	public static int ide0 = 2131361897;

	public static int idf0 = 2131361898;

	public static int idg0 = 2131361899;

	public static int idh0 = 2131361900;

	public static int idi0 = 2131361901;

	/**
	 * idj0 holds 2131361903 while idi0 holds 2131361901, so 2131361902 has no field.
	 */
	public static int idj0 = 2131361903;

	public static int idk0 = 2131361904;

	public static int idl0 = 2131361905;

	public static int idm0 = 2131361906;

	public static int idn0 = 2131361907;

	public static int ido0 = 2131361908;

	/**
	 * idp0 holds 2131361910 after ido0's 2131361908, another single unused value.
	 */
	public static int idp0 = 2131361910;

	public static int idq0 = 2131361911;

	public static int idr0 = 2131361912;

	public static int ids0 = 2131361913;

	public static int idt0 = 2131361914;

	public static int idu0 = 2131361915;

	public static int idv0 = 2131361916;

	public static int idw0 = 2131361917;

	public static int idx0 = 2131361918;

	public static int idy0 = 2131361919;

	public static int idz0 = 2131361920;

	public static int idA0 = 2131361921;

	public static int idB0 = 2131361922;

	public static int idC0 = 2131361923;

	public static int idD0 = 2131361924;

	public static int idE0 = 2131361925;

	public static int idF0 = 2131361926;

	public static int idG0 = 2131361927;

	public static int idH0 = 2131361928;

	public static int idI0 = 2131361929;

	public static int idJ0 = 2131361930;

	public static int idK0 = 2131361931;

	public static int idL0 = 2131361932;

	public static int idM0 = 2131361933;

	public static int idN0 = 2131361934;

	public static int idO0 = 2131361935;

	public static int idP0 = 2131361936;

	public static int idQ0 = 2131361937;

	public static int idR0 = 2131361938;

	public static int idS0 = 2131361939;

	public static int idT0 = 2131361940;

	public static int idU0 = 2131361941;

	/**
	 * idV0 holds 2131361943, skipping 2131361942 after idU0.
	 */
	public static int idV0 = 2131361943;

	public static int idW0 = 2131361944;

	public static int idX0 = 2131361945;

	public static int idY0 = 2131361946;

	public static int idZ0 = 2131361947;

	/**
	 * ida1 (2131361948) directly follows idZ0 (2131361947), so the change of suffix from 0 to 1 is
	 * only a naming step and leaves no gap in value.
	 */
	public static int ida1 = 2131361948;

	public static int idb1 = 2131361949;

	public static int idc1 = 2131361950;

	public static int idd1 = 2131361951;

	public static int ide1 = 2131361952;

	public static int idf1 = 2131361953;

	public static int idg1 = 2131361954;

	public static int idh1 = 2131361955;

	public static int idi1 = 2131361956;

	public static int idj1 = 2131361957;

	public static int idk1 = 2131361958;

	public static int idl1 = 2131361959;

	public static int idm1 = 2131361960;

	public static int idn1 = 2131361961;

	public static int ido1 = 2131361962;

	public static int idp1 = 2131361963;

	public static int idq1 = 2131361964;

	public static int idr1 = 2131361965;

	public static int ids1 = 2131361966;

	public static int idt1 = 2131361967;

	public static int idu1 = 2131361968;

	public static int idv1 = 2131361969;

	public static int idw1 = 2131361970;

	public static int idx1 = 2131361971;

	public static int idy1 = 2131361972;

	public static int idz1 = 2131361973;

	public static int idA1 = 2131361974;

	public static int idB1 = 2131361975;

	public static int idC1 = 2131361976;

	public static int idD1 = 2131361977;

	public static int idE1 = 2131361978;

	public static int idF1 = 2131361979;

	public static int idG1 = 2131361980;

	public static int idH1 = 2131361981;

	public static int idI1 = 2131361982;

	public static int idJ1 = 2131361983;

	public static int idK1 = 2131361984;

	public static int idL1 = 2131361985;

	public static int idM1 = 2131361986;

	public static int idN1 = 2131361987;

	public static int idO1 = 2131361988;

	public static int idP1 = 2131361989;

	public static int idQ1 = 2131361990;

	public static int idR1 = 2131361991;

	public static int idS1 = 2131361992;

	public static int idT1 = 2131361993;

	public static int idU1 = 2131361994;

	public static int idV1 = 2131361995;

	public static int idW1 = 2131361996;

	public static int idX1 = 2131361997;

	public static int idY1 = 2131361998;

	public static int idZ1 = 2131361999;

	/**
	 * ida2 holds 2131362000, exactly one above idZ1's 2131361999, which again shows that the
	 * suffix change has no effect on the numbers.
	 */
	public static int ida2 = 2131362000;

	public static int idb2 = 2131362001;

	public static int idc2 = 2131362002;

	public static int idd2 = 2131362003;

	public static int ide2 = 2131362004;

	public static int idf2 = 2131362005;

	public static int idg2 = 2131362006;

	public static int idh2 = 2131362007;

	public static int idi2 = 2131362008;

	public static int idj2 = 2131362009;

	public static int idk2 = 2131362010;

	public static int idl2 = 2131362011;

	public static int idm2 = 2131362012;

	public static int idn2 = 2131362013;

	public static int ido2 = 2131362014;

	public static int idp2 = 2131362015;

	public static int idq2 = 2131362016;

	public static int idr2 = 2131362017;

	public static int ids2 = 2131362018;

	public static int idt2 = 2131362019;

	public static int idu2 = 2131362020;

	public static int idv2 = 2131362021;

	public static int idw2 = 2131362022;

	public static int idx2 = 2131362023;

	public static int idy2 = 2131362024;

	public static int idz2 = 2131362025;

	public static int idA2 = 2131362026;

	public static int idB2 = 2131362027;

	public static int idC2 = 2131362028;

	public static int idD2 = 2131362029;

	public static int idE2 = 2131362030;

	public static int idF2 = 2131362031;

	/**
	 * idG2 holds 2131362033 while idF2 holds 2131362031, so 2131362032 is skipped.
	 */
	public static int idG2 = 2131362033;

	public static int idH2 = 2131362034;

	public static int idI2 = 2131362035;

	public static int idJ2 = 2131362036;

	public static int idK2 = 2131362037;

	public static int idL2 = 2131362038;

	public static int idM2 = 2131362039;

	public static int idN2 = 2131362040;

	public static int idO2 = 2131362041;

	public static int idP2 = 2131362042;

	public static int idQ2 = 2131362043;

	public static int idR2 = 2131362044;

	public static int idS2 = 2131362045;

	/**
	 * idT2 holds 2131362047 while idS2 holds 2131362045, so 2131362046 is skipped.
	 */
	public static int idT2 = 2131362047;

	public static int idU2 = 2131362048;

	public static int idV2 = 2131362049;

	public static int idW2 = 2131362050;

	public static int idX2 = 2131362051;

	public static int idY2 = 2131362052;

	public static int idZ2 = 2131362053;

	/**
	 * ida3 opens the suffix-3 run at 2131362054, one above idZ2.
	 */
	public static int ida3 = 2131362054;

	public static int idb3 = 2131362055;

	public static int idc3 = 2131362056;

	public static int idd3 = 2131362057;

	public static int ide3 = 2131362058;

	public static int idf3 = 2131362059;

	public static int idg3 = 2131362060;

	public static int idh3 = 2131362061;

	public static int idi3 = 2131362062;

	public static int idj3 = 2131362063;

	public static int idk3 = 2131362064;

	public static int idl3 = 2131362065;

	public static int idm3 = 2131362066;

	public static int idn3 = 2131362067;

	public static int ido3 = 2131362068;

	public static int idp3 = 2131362069;

	public static int idq3 = 2131362070;

	/**
	 * idr3 holds 2131362072 while idq3 holds 2131362070, so 2131362071 is skipped.
	 */
	public static int idr3 = 2131362072;

	public static int ids3 = 2131362073;

	public static int idt3 = 2131362074;

	public static int idu3 = 2131362075;

	public static int idv3 = 2131362076;

	public static int idw3 = 2131362077;

	public static int idx3 = 2131362078;

	public static int idy3 = 2131362079;

	public static int idz3 = 2131362080;

	public static int idA3 = 2131362081;

	public static int idB3 = 2131362082;

	/**
	 * idC3 holds 2131362084 while idB3 holds 2131362082, so 2131362083 is skipped.
	 */
	public static int idC3 = 2131362084;

	public static int idD3 = 2131362085;

	public static int idE3 = 2131362086;

	public static int idF3 = 2131362087;

	public static int idG3 = 2131362088;

	public static int idH3 = 2131362089;

	public static int idI3 = 2131362090;

	public static int idJ3 = 2131362091;

	public static int idK3 = 2131362092;

	public static int idL3 = 2131362093;

	public static int idM3 = 2131362094;

	public static int idN3 = 2131362095;

	public static int idO3 = 2131362096;

	public static int idP3 = 2131362097;

	public static int idQ3 = 2131362098;

	public static int idR3 = 2131362099;

	public static int idS3 = 2131362100;

	public static int idT3 = 2131362101;

	public static int idU3 = 2131362102;

	public static int idV3 = 2131362103;

	public static int idW3 = 2131362104;

	public static int idX3 = 2131362105;

	public static int idY3 = 2131362106;

	public static int idZ3 = 2131362107;

	/**
	 * ida4 opens the suffix-4 run at 2131362108, one above idZ3.
	 */
	public static int ida4 = 2131362108;

	public static int idb4 = 2131362109;

	public static int idc4 = 2131362110;

	public static int idd4 = 2131362111;

	public static int ide4 = 2131362112;

	public static int idf4 = 2131362113;

	public static int idg4 = 2131362114;

	public static int idh4 = 2131362115;

	public static int idi4 = 2131362116;

	public static int idj4 = 2131362117;

	public static int idk4 = 2131362118;

	public static int idl4 = 2131362119;

	public static int idm4 = 2131362120;

	public static int idn4 = 2131362121;

	public static int ido4 = 2131362122;

	public static int idp4 = 2131362123;

	public static int idq4 = 2131362124;

	public static int idr4 = 2131362125;

	public static int ids4 = 2131362126;

	public static int idt4 = 2131362127;

	public static int idu4 = 2131362128;

	public static int idv4 = 2131362129;

	public static int idw4 = 2131362130;

	public static int idx4 = 2131362131;

	public static int idy4 = 2131362132;

	public static int idz4 = 2131362133;

	public static int idA4 = 2131362134;

	public static int idB4 = 2131362135;

	public static int idC4 = 2131362136;

	public static int idD4 = 2131362137;

	public static int idE4 = 2131362138;

	public static int idF4 = 2131362139;

	public static int idG4 = 2131362140;

	/**
	 * idH4 holds 2131362142 while idG4 holds 2131362140, so 2131362141 is skipped.
	 */
	public static int idH4 = 2131362142;

	public static int idI4 = 2131362143;

	public static int idJ4 = 2131362144;

	public static int idK4 = 2131362145;

	public static int idL4 = 2131362146;

	public static int idM4 = 2131362147;

	/**
	 * idN4 breaks the one-step pattern sharply, since 2131362202 − 2131362147 (idM4) = 55. Several
	 * wide jumps follow. A loop over the numeric range between two of these fields would therefore
	 * pass many numbers that no field here holds.
	 */
	public static int idN4 = 2131362202;

	/**
	 * idO4 holds 2131362219, which is 17 above idN4.
	 */
	public static int idO4 = 2131362219;

	/**
	 * idP4 holds 2131362286, which is 67 above idO4.
	 */
	public static int idP4 = 2131362286;

	/**
	 * idQ4 holds 2131362306, which is 20 above idP4. Single steps resume from here until idd5.
	 */
	public static int idQ4 = 2131362306;

	public static int idR4 = 2131362307;

	public static int idS4 = 2131362308;

	public static int idT4 = 2131362309;

	public static int idU4 = 2131362310;

	public static int idV4 = 2131362311;

	public static int idW4 = 2131362312;

	public static int idX4 = 2131362313;

	public static int idY4 = 2131362314;

	public static int idZ4 = 2131362315;

	/**
	 * ida5 opens the suffix-5 run at 2131362316, one above idZ4's 2131362315.
	 */
	public static int ida5 = 2131362316;

	public static int idb5 = 2131362317;

	public static int idc5 = 2131362318;

	public static int idd5 = 2131362319;

	/**
	 * Small gaps cluster from here on. ide5 holds 2131362321 and skips 2131362320. idf5 holds
	 * 2131362324 and skips two values. idh5, idi5, idl5 and idn5 each skip one or two. idp5 holds
	 * 2131362343 and skips the four values from 2131362339 to 2131362342.
	 */
	public static int ide5 = 2131362321;

	public static int idf5 = 2131362324;

	public static int idg5 = 2131362325;

	public static int idh5 = 2131362327;

	public static int idi5 = 2131362330;

	public static int idj5 = 2131362331;

	public static int idk5 = 2131362332;

	public static int idl5 = 2131362334;

	public static int idm5 = 2131362335;

	public static int idn5 = 2131362337;

	public static int ido5 = 2131362338;

	public static int idp5 = 2131362343;

	public static int idq5 = 2131362344;

	public static int idr5 = 2131362345;

	public static int ids5 = 2131362346;

	public static int idt5 = 2131362347;

	public static int idu5 = 2131362348;

	public static int idv5 = 2131362349;

	public static int idw5 = 2131362350;

	public static int idx5 = 2131362351;

	public static int idy5 = 2131362352;

	public static int idz5 = 2131362353;

	public static int idA5 = 2131362354;

	public static int idB5 = 2131362355;

	public static int idC5 = 2131362356;

	public static int idD5 = 2131362357;

	public static int idE5 = 2131362358;

	public static int idF5 = 2131362359;

	public static int idG5 = 2131362360;

	public static int idH5 = 2131362361;

	public static int idI5 = 2131362362;

	public static int idJ5 = 2131362363;

	public static int idK5 = 2131362364;

	public static int idL5 = 2131362365;

	public static int idM5 = 2131362366;

	public static int idN5 = 2131362367;

	/**
	 * idO5 holds 2131362369 while idN5 holds 2131362367, so 2131362368 is skipped.
	 */
	public static int idO5 = 2131362369;

	public static int idP5 = 2131362370;

	public static int idQ5 = 2131362371;

	public static int idR5 = 2131362372;

	public static int idS5 = 2131362373;

	public static int idT5 = 2131362374;

	public static int idU5 = 2131362375;

	public static int idV5 = 2131362376;

	public static int idW5 = 2131362377;

	public static int idX5 = 2131362378;

	public static int idY5 = 2131362379;

	public static int idZ5 = 2131362380;

	/**
	 * ida6 opens the suffix-6 run at 2131362381, one above idZ5.
	 */
	public static int ida6 = 2131362381;

	public static int idb6 = 2131362382;

	public static int idc6 = 2131362383;

	public static int idd6 = 2131362384;

	public static int ide6 = 2131362385;

	public static int idf6 = 2131362386;

	public static int idg6 = 2131362387;

	public static int idh6 = 2131362388;

	public static int idi6 = 2131362389;

	public static int idj6 = 2131362390;

	public static int idk6 = 2131362391;

	public static int idl6 = 2131362392;

	public static int idm6 = 2131362393;

	public static int idn6 = 2131362394;

	public static int ido6 = 2131362395;

	public static int idp6 = 2131362396;

	public static int idq6 = 2131362397;

	public static int idr6 = 2131362398;

	public static int ids6 = 2131362399;

	public static int idt6 = 2131362400;

	public static int idu6 = 2131362401;

	/**
	 * idv6 holds 2131362403 and skips 2131362402. Two fields later, idx6 holds 2131362406 and
	 * skips 2131362405.
	 */
	public static int idv6 = 2131362403;

	public static int idw6 = 2131362404;

	public static int idx6 = 2131362406;

	public static int idy6 = 2131362407;

	public static int idz6 = 2131362408;

	public static int idA6 = 2131362409;

	public static int idB6 = 2131362410;

	public static int idC6 = 2131362411;

	/**
	 * idD6 holds 2131362427, which is 16 above idC6's 2131362411. idE6 then adds 64 more to reach
	 * 2131362491.
	 */
	public static int idD6 = 2131362427;

	public static int idE6 = 2131362491;

	public static int idF6 = 2131362492;

	public static int idG6 = 2131362493;

	/**
	 * idH6 holds 2131362515, which is 22 above idG6. Values then rise in single steps up to idt7.
	 */
	public static int idH6 = 2131362515;

	public static int idI6 = 2131362516;

	public static int idJ6 = 2131362517;

	public static int idK6 = 2131362518;

	public static int idL6 = 2131362519;

	public static int idM6 = 2131362520;

	public static int idN6 = 2131362521;

	public static int idO6 = 2131362522;

	public static int idP6 = 2131362523;

	public static int idQ6 = 2131362524;

	public static int idR6 = 2131362525;

	public static int idS6 = 2131362526;

	public static int idT6 = 2131362527;

	public static int idU6 = 2131362528;

	public static int idV6 = 2131362529;

	public static int idW6 = 2131362530;

	public static int idX6 = 2131362531;

	public static int idY6 = 2131362532;

	public static int idZ6 = 2131362533;

	/**
	 * ida7 opens the suffix-7 run at 2131362534, one above idZ6.
	 */
	public static int ida7 = 2131362534;

	public static int idb7 = 2131362535;

	public static int idc7 = 2131362536;

	public static int idd7 = 2131362537;

	public static int ide7 = 2131362538;

	public static int idf7 = 2131362539;

	public static int idg7 = 2131362540;

	public static int idh7 = 2131362541;

	public static int idi7 = 2131362542;

	public static int idj7 = 2131362543;

	public static int idk7 = 2131362544;

	public static int idl7 = 2131362545;

	public static int idm7 = 2131362546;

	public static int idn7 = 2131362547;

	public static int ido7 = 2131362548;

	public static int idp7 = 2131362549;

	public static int idq7 = 2131362550;

	public static int idr7 = 2131362551;

	public static int ids7 = 2131362552;

	public static int idt7 = 2131362553;

	/**
	 * idu7 holds 2131362555 and skips 2131362554 after idt7.
	 */
	public static int idu7 = 2131362555;

	public static int idv7 = 2131362556;

	public static int idw7 = 2131362557;

	public static int idx7 = 2131362558;

	/**
	 * idy7 holds 2131362565, which is 7 above idx7's 2131362558.
	 */
	public static int idy7 = 2131362565;

	public static int idz7 = 2131362566;

	public static int idA7 = 2131362567;

	/**
	 * idB7 holds 2131362569 and skips 2131362568 after idA7.
	 */
	public static int idB7 = 2131362569;

	public static int idC7 = 2131362570;

	public static int idD7 = 2131362571;

	public static int idE7 = 2131362572;

	public static int idF7 = 2131362573;

	public static int idG7 = 2131362574;

	public static int idH7 = 2131362575;

	public static int idI7 = 2131362576;

	public static int idJ7 = 2131362577;

	public static int idK7 = 2131362578;

	public static int idL7 = 2131362579;

	public static int idM7 = 2131362580;

	public static int idN7 = 2131362581;

	public static int idO7 = 2131362582;

	public static int idP7 = 2131362583;

	public static int idQ7 = 2131362584;

	public static int idR7 = 2131362585;

	/**
	 * idS7 holds 2131362641, which is 56 above idR7. idT7 and idV7 then add jumps of 13 (to
	 * 2131362654) and 15 (from idU7's 2131362655 to 2131362670).
	 */
	public static int idS7 = 2131362641;

	public static int idT7 = 2131362654;

	public static int idU7 = 2131362655;

	public static int idV7 = 2131362670;

	public static int idW7 = 2131362671;

	public static int idX7 = 2131362672;

	public static int idY7 = 2131362673;

	public static int idZ7 = 2131362674;

	/**
	 * ida8 opens the suffix-8 run at 2131362675, one above idZ7.
	 */
	public static int ida8 = 2131362675;

	public static int idb8 = 2131362676;

	public static int idc8 = 2131362677;

	public static int idd8 = 2131362678;

	public static int ide8 = 2131362679;

	/**
	 * idf8 holds 2131362688, which is 9 above ide8's 2131362679, and idg8 then skips three more
	 * values to reach 2131362692.
	 */
	public static int idf8 = 2131362688;

	public static int idg8 = 2131362692;

	public static int idh8 = 2131362693;

	public static int idi8 = 2131362694;

	public static int idj8 = 2131362695;

	public static int idk8 = 2131362696;

	public static int idl8 = 2131362697;

	public static int idm8 = 2131362698;

	public static int idn8 = 2131362699;

	/**
	 * ido8 skips 2131362700. idq8 at 2131362704 skips 2131362703, and idr8 at 2131362707 skips
	 * 2131362705 and 2131362706.
	 */
	public static int ido8 = 2131362701;

	public static int idp8 = 2131362702;

	public static int idq8 = 2131362704;

	public static int idr8 = 2131362707;

	public static int ids8 = 2131362708;

	public static int idt8 = 2131362709;

	public static int idu8 = 2131362710;

	public static int idv8 = 2131362711;

	public static int idw8 = 2131362712;

	public static int idx8 = 2131362713;

	public static int idy8 = 2131362714;

	public static int idz8 = 2131362715;

	public static int idA8 = 2131362716;

	public static int idB8 = 2131362717;

	public static int idC8 = 2131362718;

	public static int idD8 = 2131362719;

	/**
	 * idE8 holds 2131362721 and skips 2131362720 after idD8.
	 */
	public static int idE8 = 2131362721;

	public static int idF8 = 2131362722;

	public static int idG8 = 2131362723;

	public static int idH8 = 2131362724;

	public static int idI8 = 2131362725;

	public static int idJ8 = 2131362726;

	public static int idK8 = 2131362727;

	public static int idL8 = 2131362728;

	public static int idM8 = 2131362729;

	public static int idN8 = 2131362730;

	public static int idO8 = 2131362731;

	public static int idP8 = 2131362732;

	/**
	 * idQ8 holds 2131362734 and skips 2131362733. Shortly after, idT8 holds 2131362738 and skips
	 * 2131362737.
	 */
	public static int idQ8 = 2131362734;

	public static int idR8 = 2131362735;

	public static int idS8 = 2131362736;

	public static int idT8 = 2131362738;

	public static int idU8 = 2131362739;

	public static int idV8 = 2131362740;

	public static int idW8 = 2131362741;

	public static int idX8 = 2131362742;

	public static int idY8 = 2131362743;

	public static int idZ8 = 2131362744;

	/**
	 * ida9 opens the suffix-9 run at 2131362746, skipping 2131362745 after idZ8.
	 */
	public static int ida9 = 2131362746;

	public static int idb9 = 2131362747;

	public static int idc9 = 2131362748;

	/**
	 * idd9 holds 2131362750 and skips 2131362749.
	 */
	public static int idd9 = 2131362750;

	public static int ide9 = 2131362751;

	public static int idf9 = 2131362752;

	public static int idg9 = 2131362753;

	public static int idh9 = 2131362754;

	public static int idi9 = 2131362755;

	public static int idj9 = 2131362756;

	public static int idk9 = 2131362757;

	public static int idl9 = 2131362758;

	public static int idm9 = 2131362759;

	public static int idn9 = 2131362760;

	public static int ido9 = 2131362761;

	public static int idp9 = 2131362762;

	public static int idq9 = 2131362763;

	public static int idr9 = 2131362764;

	public static int ids9 = 2131362765;

	public static int idt9 = 2131362766;

	/**
	 * idu9 holds 2131362768 and skips 2131362767.
	 */
	public static int idu9 = 2131362768;

	public static int idv9 = 2131362769;

	public static int idw9 = 2131362770;

	public static int idx9 = 2131362771;

	public static int idy9 = 2131362772;

	public static int idz9 = 2131362773;

	public static int idA9 = 2131362774;

	public static int idB9 = 2131362775;

	public static int idC9 = 2131362776;

	/**
	 * idD9 holds 2131362778 and skips 2131362777.
	 */
	public static int idD9 = 2131362778;

	public static int idE9 = 2131362779;

	public static int idF9 = 2131362780;

	public static int idG9 = 2131362781;

	public static int idH9 = 2131362782;

	public static int idI9 = 2131362783;

	public static int idJ9 = 2131362784;

	public static int idK9 = 2131362785;

	public static int idL9 = 2131362786;

	/**
	 * idM9 holds 2131362788 and skips 2131362787. idS9 below holds 2131362795 and skips
	 * 2131362794.
	 */
	public static int idM9 = 2131362788;

	public static int idN9 = 2131362789;

	public static int idO9 = 2131362790;

	public static int idP9 = 2131362791;

	public static int idQ9 = 2131362792;

	public static int idR9 = 2131362793;

	public static int idS9 = 2131362795;

	public static int idT9 = 2131362796;

	public static int idU9 = 2131362797;

	public static int idV9 = 2131362798;

	public static int idW9 = 2131362799;

	public static int idX9 = 2131362800;

	public static int idY9 = 2131362801;

	public static int idZ9 = 2131362802;

	/**
	 * After suffix 9 the names take a letter suffix, and idaa follows idZ9 at 2131362804, skipping
	 * 2131362803. Pairs such as idaa and ida, or idAa and idA, differ by one character but are
	 * separate fields with unrelated values.
	 */
	public static int idaa = 2131362804;

	public static int idba = 2131362805;

	public static int idca = 2131362806;

	public static int idda = 2131362807;

	public static int idea = 2131362808;

	public static int idfa = 2131362809;

	public static int idga = 2131362810;

	public static int idha = 2131362811;

	/**
	 * idia holds 2131362813 and skips 2131362812.
	 */
	public static int idia = 2131362813;

	public static int idja = 2131362814;

	public static int idka = 2131362815;

	public static int idla = 2131362816;

	public static int idma = 2131362817;

	public static int idna = 2131362818;

	public static int idoa = 2131362819;

	/**
	 * idpa holds 2131362821 and skips 2131362820.
	 */
	public static int idpa = 2131362821;

	public static int idqa = 2131362822;

	public static int idra = 2131362823;

	public static int idsa = 2131362824;

	public static int idta = 2131362825;

	/**
	 * idua holds 2131362827 and skips 2131362826.
	 */
	public static int idua = 2131362827;

	/**
	 * idva holds 2131362848, which is 21 above idua.
	 */
	public static int idva = 2131362848;

	public static int idwa = 2131362850;

	public static int idxa = 2131362851;

	public static int idya = 2131362852;

	public static int idza = 2131362853;

	public static int idAa = 2131362854;

	public static int idBa = 2131362855;

	public static int idCa = 2131362856;

	public static int idDa = 2131362857;

	public static int idEa = 2131362858;

	public static int idFa = 2131362859;

	public static int idGa = 2131362860;

	public static int idHa = 2131362861;

	public static int idIa = 2131362862;

	/**
	 * idJa holds 2131362864 and skips 2131362863. idKa then skips 2131362865.
	 */
	public static int idJa = 2131362864;

	public static int idKa = 2131362866;

	public static int idLa = 2131362867;

	/**
	 * idMa holds 2131362979, which is 112 above idLa's 2131362867.
	 */
	public static int idMa = 2131362979;

	/**
	 * idNa holds 2131362989, which is 10 above idMa.
	 */
	public static int idNa = 2131362989;

	/**
	 * idOa holds 2131363004, which is 15 above idNa.
	 */
	public static int idOa = 2131363004;

	/**
	 * idPa holds 2131363127, which is 123 above idOa and the widest jump in the block.
	 */
	public static int idPa = 2131363127;

	/**
	 * idQa holds 2131363128, the largest and last literal. The block has 615 fields spread over
	 * the 1323 numbers from ida to here. A bounds check against these two ends therefore cannot
	 * tell whether a given number belongs to any field.
	 */
	public static int idQa = 2131363128;

   // resources the code uses, as aapt generates them
   public static int actMainHistoryContainer = R.id.actMainHistoryContainer;
   /**
    * act_main_tickerHistory mixes underscores with camelCase while its neighbour
    * actMainHistoryContainer does not. Each field here reads the R.id field with exactly the same
    * spelling, so the two names must match character for character, or this class fails to
    * compile.
    */
   public static int act_main_tickerHistory = R.id.act_main_tickerHistory;
   /**
    * Each initializer in this block runs once, when this class initializes, and copies the int by
    * value. Assigning to this field later does not change the R.id field it came from. This field
    * keeps whatever value it read at that moment.
    */
   public static int actionButtonId = R.id.actionButtonId;
   /**
    * The actionCard fields include near-twins such as actionCardName and actionCardNameText, or
    * actionCardTitle and actionCardTitleText. Each reads its own R.id entry, and picking the wrong
    * one of a pair still compiles.
    */
   public static int actionCardAcceptButton = R.id.actionCardAcceptButton;
   public static int actionCardAddFab = R.id.actionCardAddFab;
   public static int actionCardAvatarImage = R.id.actionCardAvatarImage;
   public static int actionCardBadgeIcon = R.id.actionCardBadgeIcon;
   public static int actionCardContent = R.id.actionCardContent;
   public static int actionCardDeleteFab = R.id.actionCardDeleteFab;
   public static int actionCardDetailsLayout = R.id.actionCardDetailsLayout;
   public static int actionCardDistanceText = R.id.actionCardDistanceText;
   public static int actionCardDivider = R.id.actionCardDivider;
   public static int actionCardEditFab = R.id.actionCardEditFab;
   public static int actionCardIcon = R.id.actionCardIcon;
   public static int actionCardName = R.id.actionCardName;
   public static int actionCardNameText = R.id.actionCardNameText;
   public static int actionCardPhoto = R.id.actionCardPhoto;
   public static int actionCardRejectButton = R.id.actionCardRejectButton;
   public static int actionCardSubtitle = R.id.actionCardSubtitle;
   public static int actionCardTitle = R.id.actionCardTitle;
   public static int actionCardTitleText = R.id.actionCardTitleText;
   /**
    * Names ending in Id, such as ageTextId, sit beside unsuffixed names such as textAge further
    * down. The suffix is only part of the spelling, and both kinds hold a plain int.
    */
   public static int ageTextId = R.id.ageTextId;
   public static int avatarImageId = R.id.avatarImageId;
   public static int badgeIconId = R.id.badgeIconId;
   public static int badgeImageId = R.id.badgeImageId;
   public static int bioTextId = R.id.bioTextId;
   public static int bodyLayoutId = R.id.bodyLayoutId;
   public static int bodyTextId = R.id.bodyTextId;
   public static int captionTextId = R.id.captionTextId;
   public static int cardSubtitle = R.id.cardSubtitle;
   public static int cardTitle = R.id.cardTitle;
   public static int chatButtonId = R.id.chatButtonId;
   public static int circleIndicator = R.id.circleIndicator;
   public static int closeButtonId = R.id.closeButtonId;
   public static int countTextId = R.id.countTextId;
   public static int coverImageId = R.id.coverImageId;
   public static int detailAgeTextId = R.id.detailAgeTextId;
   public static int detailDividerId = R.id.detailDividerId;
   public static int detailFooterTextId = R.id.detailFooterTextId;
   public static int detailLikeButtonId = R.id.detailLikeButtonId;
   public static int detailMoreButtonId = R.id.detailMoreButtonId;
   public static int detailNameTextId = R.id.detailNameTextId;
   public static int detailOverlayFrameId = R.id.detailOverlayFrameId;
   public static int distanceTextId = R.id.distanceTextId;
   public static int dividerId = R.id.dividerId;
   /**
    * The drawer prefix covers 29 fields in a row, from drawerAvatarImage to drawerViewPager, and
    * each reads the R.id field of the same name.
    */
   public static int drawerAvatarImage = R.id.drawerAvatarImage;
   public static int drawerBadgeView = R.id.drawerBadgeView;
   public static int drawerBottomBar = R.id.drawerBottomBar;
   public static int drawerBottomNav = R.id.drawerBottomNav;
   public static int drawerCardOne = R.id.drawerCardOne;
   public static int drawerCardThree = R.id.drawerCardThree;
   public static int drawerCardTwo = R.id.drawerCardTwo;
   public static int drawerConstraintLayout = R.id.drawerConstraintLayout;
   public static int drawerCoverImage = R.id.drawerCoverImage;
   public static int drawerEmptyView = R.id.drawerEmptyView;
   public static int drawerFabMenu = R.id.drawerFabMenu;
   public static int drawerFooterLayout = R.id.drawerFooterLayout;
   public static int drawerFrameContainer = R.id.drawerFrameContainer;
   public static int drawerHeader = R.id.drawerHeader;
   public static int drawerHeaderView = R.id.drawerHeaderView;
   public static int drawerLeftPanel = R.id.drawerLeftPanel;
   public static int drawerLogoImage = R.id.drawerLogoImage;
   public static int drawerNavigationView = R.id.drawerNavigationView;
   public static int drawerOverlayView = R.id.drawerOverlayView;
   public static int drawerPageFrame = R.id.drawerPageFrame;
   public static int drawerRecyclerView = R.id.drawerRecyclerView;
   public static int drawerRightPanel = R.id.drawerRightPanel;
   public static int drawerSeparatorView = R.id.drawerSeparatorView;
   public static int drawerShadowView = R.id.drawerShadowView;
   public static int drawerSheetLayout = R.id.drawerSheetLayout;
   public static int drawerTabLayout = R.id.drawerTabLayout;
   public static int drawerTitleText = R.id.drawerTitleText;
   public static int drawerToolbar = R.id.drawerToolbar;
   public static int drawerViewPager = R.id.drawerViewPager;
   public static int dualPanelBottom = R.id.dualPanelBottom;
   public static int dualPanelTop = R.id.dualPanelTop;
   public static int editButtonId = R.id.editButtonId;
   /**
    * Fields are listed in character order of their names, not by meaning, so the ordinal row
    * fields are scattered. eighthRowId and eleventhRowId sit here, fifthRowId, firstRowId and
    * fourthRowId come a little later, and the rest appear further down. All twelve from firstRowId
    * to twelfthRowId are present, plus lastRowId.
    */
   public static int eighthRowId = R.id.eighthRowId;
   public static int eleventhRowId = R.id.eleventhRowId;
   /**
    * The fab prefix mixes three naming styles: single-word fields such as fabAdd, the fabCard
    * group and the fabList group. Sorting by name interleaves them, so fabEdit and fabFavorite
    * fall between fabCardTitle and fabListActionText.
    */
   public static int fabAdd = R.id.fabAdd;
   public static int fabBack = R.id.fabBack;
   public static int fabCall = R.id.fabCall;
   public static int fabCardCaption = R.id.fabCardCaption;
   public static int fabCardContent = R.id.fabCardContent;
   public static int fabCardFirstFab = R.id.fabCardFirstFab;
   public static int fabCardPhoto = R.id.fabCardPhoto;
   public static int fabCardSecondFab = R.id.fabCardSecondFab;
   public static int fabCardThirdFab = R.id.fabCardThirdFab;
   public static int fabCardTitle = R.id.fabCardTitle;
   public static int fabEdit = R.id.fabEdit;
   public static int fabFavorite = R.id.fabFavorite;
   public static int fabListActionText = R.id.fabListActionText;
   public static int fabListAddButton = R.id.fabListAddButton;
   public static int fabListContentContainer = R.id.fabListContentContainer;
   public static int fabListEmptyText = R.id.fabListEmptyText;
   public static int fabListIconView = R.id.fabListIconView;
   public static int fabListLabelView = R.id.fabListLabelView;
   public static int fabListProgressBar = R.id.fabListProgressBar;
   public static int fabListRecyclerView = R.id.fabListRecyclerView;
   public static int fabListRefreshButton = R.id.fabListRefreshButton;
   public static int fabMessage = R.id.fabMessage;
   public static int fabNext = R.id.fabNext;
   public static int fabShare = R.id.fabShare;
   public static int fifthRowId = R.id.fifthRowId;
   /**
    * The ten filterForm fields are contiguous, from filterFormCard to filterFormSubmitButton.
    */
   public static int filterFormCard = R.id.filterFormCard;
   public static int filterFormFirstOption = R.id.filterFormFirstOption;
   public static int filterFormLabelText = R.id.filterFormLabelText;
   public static int filterFormOptionGroup = R.id.filterFormOptionGroup;
   public static int filterFormPreviewImage = R.id.filterFormPreviewImage;
   public static int filterFormProgressBar = R.id.filterFormProgressBar;
   public static int filterFormRangeSlider = R.id.filterFormRangeSlider;
   public static int filterFormSearchInput = R.id.filterFormSearchInput;
   public static int filterFormSecondOption = R.id.filterFormSecondOption;
   public static int filterFormSubmitButton = R.id.filterFormSubmitButton;
   public static int firstRowId = R.id.firstRowId;
   public static int footerLayoutId = R.id.footerLayoutId;
   public static int footerTextId = R.id.footerTextId;
   public static int fourthRowId = R.id.fourthRowId;
   public static int fragmentContainer = R.id.fragmentContainer;
   public static int frameCaptionTextId = R.id.frameCaptionTextId;
   public static int frameContainer = R.id.frameContainer;
   public static int frameHeader = R.id.frameHeader;
   public static int frameOverlay = R.id.frameOverlay;
   public static int headerLayoutId = R.id.headerLayoutId;
   public static int headerTextId = R.id.headerTextId;
   /**
    * The history fields come in Top/Bottom pairs, and sorting by name places Bottom before Top
    * within each pair.
    */
   public static int historyHandleBottom = R.id.historyHandleBottom;
   public static int historyHandleTop = R.id.historyHandleTop;
   public static int historyHeaderBottom = R.id.historyHeaderBottom;
   public static int historyHeaderTop = R.id.historyHeaderTop;
   public static int historyLayout = R.id.historyLayout;
   public static int iconLeftId = R.id.iconLeftId;
   public static int iconRightId = R.id.iconRightId;
   public static int imageAvatar = R.id.imageAvatar;
   public static int imageBack = R.id.imageBack;
   public static int imageBanner = R.id.imageBanner;
   public static int imageIcon = R.id.imageIcon;
   public static int imageIconLeft = R.id.imageIconLeft;
   public static int imageIconRight = R.id.imageIconRight;
   public static int imageItemActionButton = R.id.imageItemActionButton;
   public static int imageItemBadgeIcon = R.id.imageItemBadgeIcon;
   public static int imageItemInfoContainer = R.id.imageItemInfoContainer;
   public static int imageItemMainImage = R.id.imageItemMainImage;
   public static int imageItemNameText = R.id.imageItemNameText;
   public static int imageItemThumbnail = R.id.imageItemThumbnail;
   public static int imageLogo = R.id.imageLogo;
   public static int imagePhoto = R.id.imagePhoto;
   /**
    * The nine incl_side_menu_ fields keep underscores between prefix parts, unlike most names
    * here, so a search for the camelCase prefixes nearby misses them.
    */
   public static int incl_side_menu_buyCoins = R.id.incl_side_menu_buyCoins;
   public static int incl_side_menu_coinIcon = R.id.incl_side_menu_coinIcon;
   public static int incl_side_menu_coins = R.id.incl_side_menu_coins;
   public static int incl_side_menu_coinsCount = R.id.incl_side_menu_coinsCount;
   public static int incl_side_menu_editProfile = R.id.incl_side_menu_editProfile;
   public static int incl_side_menu_list = R.id.incl_side_menu_list;
   public static int incl_side_menu_profile = R.id.incl_side_menu_profile;
   public static int incl_side_menu_userImage = R.id.incl_side_menu_userImage;
   public static int incl_side_menu_userName = R.id.incl_side_menu_userName;
   public static int infoLayoutId = R.id.infoLayoutId;
   public static int infoPanelId = R.id.infoPanelId;
   public static int itemDivider = R.id.itemDivider;
   public static int itemSubtitle = R.id.itemSubtitle;
   public static int itemTitle = R.id.itemTitle;
   /**
    * The itm_chat_ fields split into recve and send groups, and their suffixes do not mirror each
    * other. itm_chat_recve_giphyBanner matches itm_chat_send_giphyBannerSend, and
    * itm_chat_recve_imageReceive matches itm_chat_send_image. A pattern built from one group will
    * not find its counterpart in the other.
    */
   public static int itm_chat_date_date = R.id.itm_chat_date_date;
   public static int itm_chat_icebrk_icebreakerText = R.id.itm_chat_icebrk_icebreakerText;
   public static int itm_chat_recve_container = R.id.itm_chat_recve_container;
   public static int itm_chat_recve_giphyBanner = R.id.itm_chat_recve_giphyBanner;
   public static int itm_chat_recve_imageReceive = R.id.itm_chat_recve_imageReceive;
   public static int itm_chat_recve_textReceive = R.id.itm_chat_recve_textReceive;
   public static int itm_chat_recve_timeReceive = R.id.itm_chat_recve_timeReceive;
   public static int itm_chat_recve_user_image = R.id.itm_chat_recve_user_image;
   public static int itm_chat_send_container = R.id.itm_chat_send_container;
   public static int itm_chat_send_delete = R.id.itm_chat_send_delete;
   public static int itm_chat_send_giphyBannerSend = R.id.itm_chat_send_giphyBannerSend;
   public static int itm_chat_send_image = R.id.itm_chat_send_image;
   public static int itm_chat_send_littleCoinsBox = R.id.itm_chat_send_littleCoinsBox;
   public static int itm_chat_send_retry = R.id.itm_chat_send_retry;
   public static int itm_chat_send_text = R.id.itm_chat_send_text;
   public static int itm_chat_send_time = R.id.itm_chat_send_time;
   public static int itm_chat_send_user_image = R.id.itm_chat_send_user_image;
   /**
    * The itm_grd_prchs_ group uses the stem prchs, while the list group below mostly uses prchse.
    * Matching fields between the two groups by prefix alone fails.
    */
   public static int itm_grd_prchs_bonus = R.id.itm_grd_prchs_bonus;
   public static int itm_grd_prchs_coins = R.id.itm_grd_prchs_coins;
   public static int itm_grd_prchs_default_coins = R.id.itm_grd_prchs_default_coins;
   public static int itm_grd_prchs_image = R.id.itm_grd_prchs_image;
   public static int itm_grd_prchs_price = R.id.itm_grd_prchs_price;
   public static int itm_lst_chat_actv_image = R.id.itm_lst_chat_actv_image;
   public static int itm_lst_chat_actv_name = R.id.itm_lst_chat_actv_name;
   public static int itm_lst_chat_actv_online = R.id.itm_lst_chat_actv_online;
   public static int itm_lst_city_city = R.id.itm_lst_city_city;
   public static int itm_lst_city_country = R.id.itm_lst_city_country;
   public static int itm_lst_gft_giftPrice = R.id.itm_lst_gft_giftPrice;
   public static int itm_lst_gft_image = R.id.itm_lst_gft_image;
   public static int itm_lst_hrz_image = R.id.itm_lst_hrz_image;
   public static int itm_lst_hrz_name = R.id.itm_lst_hrz_name;
   public static int itm_lst_ntfct_date = R.id.itm_lst_ntfct_date;
   public static int itm_lst_ntfct_descr = R.id.itm_lst_ntfct_descr;
   public static int itm_lst_ntfct_header = R.id.itm_lst_ntfct_header;
   public static int itm_lst_ntfct_image = R.id.itm_lst_ntfct_image;
   /**
    * itm_lst_prchs_coins uses prchs while its four neighbours use prchse. Sorting by name places
    * it just ahead of them, and a search on itm_lst_prchse_ misses it.
    */
   public static int itm_lst_prchs_coins = R.id.itm_lst_prchs_coins;
   public static int itm_lst_prchse_badge = R.id.itm_lst_prchse_badge;
   public static int itm_lst_prchse_default_coins = R.id.itm_lst_prchse_default_coins;
   public static int itm_lst_prchse_image = R.id.itm_lst_prchse_image;
   public static int itm_lst_prchse_price = R.id.itm_lst_prchse_price;
   public static int itm_lst_pymnt_meth_image = R.id.itm_lst_pymnt_meth_image;
   public static int itm_lst_pymnt_meth_name = R.id.itm_lst_pymnt_meth_name;
   public static int itm_lst_slct_about_checkbox = R.id.itm_lst_slct_about_checkbox;
   public static int itm_lst_slct_about_text = R.id.itm_lst_slct_about_text;
   public static int itm_map_mrk_markerText = R.id.itm_map_mrk_markerText;
   public static int itm_pager_image = R.id.itm_pager_image;
   public static int itm_prof_abt_edit = R.id.itm_prof_abt_edit;
   public static int itm_prof_abt_icon = R.id.itm_prof_abt_icon;
   public static int itm_prof_abt_title = R.id.itm_prof_abt_title;
   public static int itm_prof_abt_value = R.id.itm_prof_abt_value;
   /**
    * The three itm_strm_bonus_ fields are the only ones here under that prefix.
    */
   public static int itm_strm_bonus_text1 = R.id.itm_strm_bonus_text1;
   public static int itm_strm_bonus_timer = R.id.itm_strm_bonus_timer;
   public static int itm_strm_bonus_title = R.id.itm_strm_bonus_title;
   public static int lastRowId = R.id.lastRowId;
   public static int layoutActions = R.id.layoutActions;
   public static int layoutBottom = R.id.layoutBottom;
   public static int layoutDetails = R.id.layoutDetails;
   public static int layoutFooter = R.id.layoutFooter;
   public static int layoutInfo = R.id.layoutInfo;
   public static int layoutList = R.id.layoutList;
   public static int layoutTabs = R.id.layoutTabs;
   public static int leftPanelId = R.id.leftPanelId;
   public static int likeButtonId = R.id.likeButtonId;
   public static int listContainer = R.id.listContainer;
   public static int listIconView = R.id.listIconView;
   public static int listMessageView = R.id.listMessageView;
   public static int listProgressBar = R.id.listProgressBar;
   public static int listRecyclerView = R.id.listRecyclerView;
   public static int listScreenAvatarImage = R.id.listScreenAvatarImage;
   public static int listScreenEmptyIcon = R.id.listScreenEmptyIcon;
   public static int listScreenEmptyText = R.id.listScreenEmptyText;
   public static int listScreenFooterLayout = R.id.listScreenFooterLayout;
   public static int listScreenItemList = R.id.listScreenItemList;
   public static int listScreenLoadingBar = R.id.listScreenLoadingBar;
   public static int listScreenSubtitleText = R.id.listScreenSubtitleText;
   public static int listScreenTitleText = R.id.listScreenTitleText;
   public static int listScreenToolbar = R.id.listScreenToolbar;
   public static int listTitleView = R.id.listTitleView;
   public static int loadingBarId = R.id.loadingBarId;
   /**
    * lyt_tcker_tickerView1 and lyt_tcker_tickerView2 differ only in the final digit, and each
    * reads its own R.id entry.
    */
   public static int lyt_tcker_tickerView1 = R.id.lyt_tcker_tickerView1;
   public static int lyt_tcker_tickerView2 = R.id.lyt_tcker_tickerView2;
   /**
    * The menu prefix covers 15 fields in a row, from menuAbout to menuTermsOfService.
    * menuAddFavorite and menuRemoveFavorite are separate fields that sorting places apart.
    */
   public static int menuAbout = R.id.menuAbout;
   public static int menuAddFavorite = R.id.menuAddFavorite;
   public static int menuBlock = R.id.menuBlock;
   public static int menuBuyCoins = R.id.menuBuyCoins;
   public static int menuContact = R.id.menuContact;
   public static int menuDeleteAccount = R.id.menuDeleteAccount;
   public static int menuEditProfile = R.id.menuEditProfile;
   public static int menuFaq = R.id.menuFaq;
   public static int menuGuidelines = R.id.menuGuidelines;
   public static int menuPrivacyPolicy = R.id.menuPrivacyPolicy;
   public static int menuRemoveFavorite = R.id.menuRemoveFavorite;
   public static int menuReport = R.id.menuReport;
   public static int menuSave = R.id.menuSave;
   public static int menuSpecialOffer = R.id.menuSpecialOffer;
   public static int menuTermsOfService = R.id.menuTermsOfService;
   /**
    * The six messageList fields sit together. messageListMessageInput and messageListSearchInput
    * are distinct fields despite their shared ending.
    */
   public static int messageListAttachButton = R.id.messageListAttachButton;
   public static int messageListEmptyText = R.id.messageListEmptyText;
   public static int messageListMessageInput = R.id.messageListMessageInput;
   public static int messageListRecycler = R.id.messageListRecycler;
   public static int messageListSearchInput = R.id.messageListSearchInput;
   public static int messageListSendButton = R.id.messageListSendButton;
   public static int moreButtonId = R.id.moreButtonId;
   public static int nameTextId = R.id.nameTextId;
   public static int nestedListView = R.id.nestedListView;
   /**
    * The five networkImageCard fields include a primary and a secondary image entry that read
    * different R.id fields.
    */
   public static int networkImageCardActionButton = R.id.networkImageCardActionButton;
   public static int networkImageCardCaptionText = R.id.networkImageCardCaptionText;
   public static int networkImageCardOverlayLayout = R.id.networkImageCardOverlayLayout;
   public static int networkImageCardPrimaryImage = R.id.networkImageCardPrimaryImage;
   public static int networkImageCardSecondaryImage = R.id.networkImageCardSecondaryImage;
   public static int ninthRowId = R.id.ninthRowId;
   public static int onboardingToolbar = R.id.onboardingToolbar;
   public static int overlayFrameId = R.id.overlayFrameId;
   public static int passButtonId = R.id.passButtonId;
   /**
    * The photoCarousel prefix covers 21 fields in a row, ending at photoCarouselToolbar. Left and
    * right Container/Icon pairs appear apart because of name order.
    */
   public static int photoCarouselAgeText = R.id.photoCarouselAgeText;
   public static int photoCarouselCaptionText = R.id.photoCarouselCaptionText;
   public static int photoCarouselContentLayout = R.id.photoCarouselContentLayout;
   public static int photoCarouselCounterText = R.id.photoCarouselCounterText;
   public static int photoCarouselInfoLayout = R.id.photoCarouselInfoLayout;
   public static int photoCarouselLeftContainer = R.id.photoCarouselLeftContainer;
   public static int photoCarouselLeftIcon = R.id.photoCarouselLeftIcon;
   public static int photoCarouselNameText = R.id.photoCarouselNameText;
   public static int photoCarouselOverlayContainer = R.id.photoCarouselOverlayContainer;
   public static int photoCarouselPageIndicator = R.id.photoCarouselPageIndicator;
   public static int photoCarouselPhotoCard = R.id.photoCarouselPhotoCard;
   public static int photoCarouselPhotoImage = R.id.photoCarouselPhotoImage;
   public static int photoCarouselPhotoPager = R.id.photoCarouselPhotoPager;
   public static int photoCarouselPrimaryButton = R.id.photoCarouselPrimaryButton;
   public static int photoCarouselRightContainer = R.id.photoCarouselRightContainer;
   public static int photoCarouselRightIcon = R.id.photoCarouselRightIcon;
   public static int photoCarouselScrollContainer = R.id.photoCarouselScrollContainer;
   public static int photoCarouselSecondaryButton = R.id.photoCarouselSecondaryButton;
   public static int photoCarouselSubtitleText = R.id.photoCarouselSubtitleText;
   public static int photoCarouselTitleText = R.id.photoCarouselTitleText;
   public static int photoCarouselToolbar = R.id.photoCarouselToolbar;
   /**
    * The photo ordinals sort by spelling: Five, Four, One, Three, Two. photoOne, photoTwo,
    * photoThree and photoFour each have a separate twin ending in Id, while photoFive has none.
    */
   public static int photoFive = R.id.photoFive;
   public static int photoFour = R.id.photoFour;
   public static int photoFourId = R.id.photoFourId;
   public static int photoId = R.id.photoId;
   public static int photoMain = R.id.photoMain;
   public static int photoOne = R.id.photoOne;
   public static int photoOneId = R.id.photoOneId;
   public static int photoThree = R.id.photoThree;
   public static int photoThreeId = R.id.photoThreeId;
   public static int photoTwo = R.id.photoTwo;
   public static int photoTwoId = R.id.photoTwoId;
   /**
    * The profile prefix spans several families: profileCard, profileDetail, profileDetails and
    * profileEditForm, plus single fields such as profileAvatar.
    */
   public static int profileAvatar = R.id.profileAvatar;
   public static int profileBadgeImage = R.id.profileBadgeImage;
   public static int profileCardAvatarImage = R.id.profileCardAvatarImage;
   public static int profileCardBadgeIcon = R.id.profileCardBadgeIcon;
   public static int profileCardContainer = R.id.profileCardContainer;
   public static int profileCardDetailsLayout = R.id.profileCardDetailsLayout;
   public static int profileCardDistanceText = R.id.profileCardDistanceText;
   public static int profileCardDivider = R.id.profileCardDivider;
   public static int profileCardLikeButton = R.id.profileCardLikeButton;
   public static int profileCardNameText = R.id.profileCardNameText;
   public static int profileCardPassButton = R.id.profileCardPassButton;
   public static int profileCardPhoto = R.id.profileCardPhoto;
   public static int profileCardTitle = R.id.profileCardTitle;
   public static int profileCardTitleText = R.id.profileCardTitleText;
   public static int profileContainer = R.id.profileContainer;
   public static int profileContentLayout = R.id.profileContentLayout;
   public static int profileCountView = R.id.profileCountView;
   public static int profileDetailBottomBar = R.id.profileDetailBottomBar;
   public static int profileDetailCaption = R.id.profileDetailCaption;
   public static int profileDetailContentFrame = R.id.profileDetailContentFrame;
   public static int profileDetailCtaButton = R.id.profileDetailCtaButton;
   public static int profileDetailDivider = R.id.profileDetailDivider;
   public static int profileDetailFiltersButton = R.id.profileDetailFiltersButton;
   public static int profileDetailHeaderRow = R.id.profileDetailHeaderRow;
   public static int profileDetailIcon = R.id.profileDetailIcon;
   public static int profileDetailNameText = R.id.profileDetailNameText;
   public static int profileDetailPhoto = R.id.profileDetailPhoto;
   public static int profileDetailPrimaryButton = R.id.profileDetailPrimaryButton;
   public static int profileDetailProgressBar = R.id.profileDetailProgressBar;
   public static int profileDetailSecondaryButton = R.id.profileDetailSecondaryButton;
   public static int profileDetailSelectButton = R.id.profileDetailSelectButton;
   public static int profileDetailStatusText = R.id.profileDetailStatusText;
   public static int profileDetailSubtitle = R.id.profileDetailSubtitle;
   public static int profileDetailTabs = R.id.profileDetailTabs;
   public static int profileDetailTitle = R.id.profileDetailTitle;
   /**
    * profileDetails differs from profileDetail only by an s. Because a lowercase s sorts after
    * every uppercase letter, all profileDetails fields come after profileDetailTitle.
    */
   public static int profileDetailsActionContainer = R.id.profileDetailsActionContainer;
   public static int profileDetailsBadgeIcon = R.id.profileDetailsBadgeIcon;
   public static int profileDetailsButton = R.id.profileDetailsButton;
   public static int profileDetailsFooterText = R.id.profileDetailsFooterText;
   public static int profileDetailsIcon = R.id.profileDetailsIcon;
   public static int profileDetailsInfoContainer = R.id.profileDetailsInfoContainer;
   public static int profileDetailsSubtitleText = R.id.profileDetailsSubtitleText;
   public static int profileDetailsTitleText = R.id.profileDetailsTitleText;
   public static int profileDivider = R.id.profileDivider;
   /**
    * The profileEditForm prefix covers 23 fields in a row. Input and Layout fields come in pairs,
    * such as profileEditFormBioInput and profileEditFormBioLayout, and each reads its own entry.
    */
   public static int profileEditFormBioInput = R.id.profileEditFormBioInput;
   public static int profileEditFormBioLayout = R.id.profileEditFormBioLayout;
   public static int profileEditFormConfirmInput = R.id.profileEditFormConfirmInput;
   public static int profileEditFormConfirmLayout = R.id.profileEditFormConfirmLayout;
   public static int profileEditFormEmailInput = R.id.profileEditFormEmailInput;
   public static int profileEditFormEmailLayout = R.id.profileEditFormEmailLayout;
   public static int profileEditFormErrorText = R.id.profileEditFormErrorText;
   public static int profileEditFormFirstNameInput = R.id.profileEditFormFirstNameInput;
   public static int profileEditFormFirstNameLayout = R.id.profileEditFormFirstNameLayout;
   public static int profileEditFormIncludedSection = R.id.profileEditFormIncludedSection;
   public static int profileEditFormLastNameInput = R.id.profileEditFormLastNameInput;
   public static int profileEditFormLastNameLayout = R.id.profileEditFormLastNameLayout;
   public static int profileEditFormLoadingBar = R.id.profileEditFormLoadingBar;
   public static int profileEditFormPasswordInput = R.id.profileEditFormPasswordInput;
   public static int profileEditFormPasswordLayout = R.id.profileEditFormPasswordLayout;
   /**
    * The five profileEditFormPhoto fields again sort by spelling (Five, Four, One, Three, Two),
    * not by count.
    */
   public static int profileEditFormPhotoFive = R.id.profileEditFormPhotoFive;
   public static int profileEditFormPhotoFour = R.id.profileEditFormPhotoFour;
   public static int profileEditFormPhotoOne = R.id.profileEditFormPhotoOne;
   public static int profileEditFormPhotoThree = R.id.profileEditFormPhotoThree;
   public static int profileEditFormPhotoTwo = R.id.profileEditFormPhotoTwo;
   public static int profileEditFormSaveLabel = R.id.profileEditFormSaveLabel;
   public static int profileEditFormScrollView = R.id.profileEditFormScrollView;
   public static int profileEditFormToolbar = R.id.profileEditFormToolbar;
   public static int profileImageView = R.id.profileImageView;
   public static int profileNameView = R.id.profileNameView;
   public static int profilePrimaryButton = R.id.profilePrimaryButton;
   public static int profileScrollView = R.id.profileScrollView;
   public static int profileSecondaryButton = R.id.profileSecondaryButton;
   public static int profileSubtitleView = R.id.profileSubtitleView;
   public static int profileTabLayout = R.id.profileTabLayout;
   public static int profileTitleView = R.id.profileTitleView;
   public static int profileToolbar = R.id.profileToolbar;
   public static int profileViewPager = R.id.profileViewPager;
   public static int progressBarId = R.id.progressBarId;
   public static int recyclerView = R.id.recyclerView;
   public static int rejectButtonId = R.id.rejectButtonId;
   public static int retryButtonId = R.id.retryButtonId;
   public static int rightPanelId = R.id.rightPanelId;
   public static int scrollContent = R.id.scrollContent;
   public static int scrollView = R.id.scrollView;
   public static int secondRowId = R.id.secondRowId;
   public static int secondaryButtonId = R.id.secondaryButtonId;
   /**
    * The settings prefix covers 25 fields in a row, from settingsButtonRow to settingsToolbar.
    */
   public static int settingsButtonRow = R.id.settingsButtonRow;
   public static int settingsCancelButton = R.id.settingsCancelButton;
   public static int settingsConfirmInput = R.id.settingsConfirmInput;
   public static int settingsConfirmLayout = R.id.settingsConfirmLayout;
   public static int settingsEmailInput = R.id.settingsEmailInput;
   public static int settingsEmailLayout = R.id.settingsEmailLayout;
   /**
    * settingsFemaleRadio and settingsMaleRadio are split by name order, with settingsGenderGroup
    * and others between them.
    */
   public static int settingsFemaleRadio = R.id.settingsFemaleRadio;
   public static int settingsFooterText = R.id.settingsFooterText;
   public static int settingsGenderGroup = R.id.settingsGenderGroup;
   public static int settingsHelpText = R.id.settingsHelpText;
   public static int settingsLinkText = R.id.settingsLinkText;
   public static int settingsMaleRadio = R.id.settingsMaleRadio;
   public static int settingsNameInput = R.id.settingsNameInput;
   public static int settingsNameLayout = R.id.settingsNameLayout;
   public static int settingsNextButton = R.id.settingsNextButton;
   public static int settingsPasswordInput = R.id.settingsPasswordInput;
   public static int settingsPasswordLabel = R.id.settingsPasswordLabel;
   public static int settingsPasswordLayout = R.id.settingsPasswordLayout;
   public static int settingsProgressBar = R.id.settingsProgressBar;
   public static int settingsSaveButton = R.id.settingsSaveButton;
   public static int settingsSignUpButton = R.id.settingsSignUpButton;
   public static int settingsSubtitleText = R.id.settingsSubtitleText;
   public static int settingsTermsCheckBox = R.id.settingsTermsCheckBox;
   public static int settingsTitleText = R.id.settingsTitleText;
   public static int settingsToolbar = R.id.settingsToolbar;
   public static int seventhRowId = R.id.seventhRowId;
   public static int shareButtonId = R.id.shareButtonId;
   public static int sixthRowId = R.id.sixthRowId;
   /**
    * The slotScreen prefix covers 20 fields in a row. Left and Right variants, such as
    * slotScreenConfettiLeft and slotScreenConfettiRight, sit next to each other only where the
    * words before them match.
    */
   public static int slotScreenBalanceText = R.id.slotScreenBalanceText;
   public static int slotScreenBonusText = R.id.slotScreenBonusText;
   public static int slotScreenCoinIcon = R.id.slotScreenCoinIcon;
   public static int slotScreenConfettiLeft = R.id.slotScreenConfettiLeft;
   public static int slotScreenConfettiRight = R.id.slotScreenConfettiRight;
   public static int slotScreenContentFrame = R.id.slotScreenContentFrame;
   public static int slotScreenFooterText = R.id.slotScreenFooterText;
   public static int slotScreenHintText = R.id.slotScreenHintText;
   public static int slotScreenLeftColumn = R.id.slotScreenLeftColumn;
   public static int slotScreenResultText = R.id.slotScreenResultText;
   public static int slotScreenRightColumn = R.id.slotScreenRightColumn;
   public static int slotScreenScoreText = R.id.slotScreenScoreText;
   public static int slotScreenSlideButton = R.id.slotScreenSlideButton;
   public static int slotScreenSlideLayout = R.id.slotScreenSlideLayout;
   public static int slotScreenSlotMachine = R.id.slotScreenSlotMachine;
   public static int slotScreenStarIcon = R.id.slotScreenStarIcon;
   public static int slotScreenStatusText = R.id.slotScreenStatusText;
   public static int slotScreenTitleText = R.id.slotScreenTitleText;
   public static int slotScreenWheel = R.id.slotScreenWheel;
   public static int slotScreenWinText = R.id.slotScreenWinText;
   public static int statusIconId = R.id.statusIconId;
   public static int submitButtonId = R.id.submitButtonId;
   public static int subtitleTextId = R.id.subtitleTextId;
   public static int tagsPanelId = R.id.tagsPanelId;
   public static int tenthRowId = R.id.tenthRowId;
   /**
    * The nine text fields, from textAge to textTitle, use a text prefix, while similar names
    * elsewhere end in TextId. Both spellings exist side by side.
    */
   public static int textAge = R.id.textAge;
   public static int textDescription = R.id.textDescription;
   public static int textEmpty = R.id.textEmpty;
   public static int textFooter = R.id.textFooter;
   public static int textHeading = R.id.textHeading;
   public static int textName = R.id.textName;
   public static int textSkip = R.id.textSkip;
   public static int textSubtitle = R.id.textSubtitle;
   public static int textTitle = R.id.textTitle;
   public static int thirdRowId = R.id.thirdRowId;
   public static int tickerImage = R.id.tickerImage;
   public static int tickerText = R.id.tickerText;
   public static int titleTextId = R.id.titleTextId;
   /**
    * toolbar is a single plain field, distinct from toolbarLayoutToolbar and from the many
    * prefixed toolbar fields such as settingsToolbar.
    */
   public static int toolbar = R.id.toolbar;
   public static int toolbarLayoutContent = R.id.toolbarLayoutContent;
   public static int toolbarLayoutDivider = R.id.toolbarLayoutDivider;
   public static int toolbarLayoutTitle = R.id.toolbarLayoutTitle;
   public static int toolbarLayoutToolbar = R.id.toolbarLayoutToolbar;
   /**
    * twelfthRowId is the last of the ordinal row fields in name order.
    */
   public static int twelfthRowId = R.id.twelfthRowId;
   public static int userFragmentContainer = R.id.userFragmentContainer;
   public static int viewDivider = R.id.viewDivider;
   public static int viewDividerBottom = R.id.viewDividerBottom;
   public static int viewDividerTop = R.id.viewDividerTop;
   public static int viewOverlay = R.id.viewOverlay;
   public static int viewPager = R.id.viewPager;
   /**
    * The webView fields close the list. With this block's 475 fields, each reads exactly one R.id
    * entry, and the field below is the last one initialized.
    */
   public static int webViewActionButton = R.id.webViewActionButton;
   public static int webViewContent = R.id.webViewContent;
   public static int webViewDivider = R.id.webViewDivider;
   public static int webViewTitleText = R.id.webViewTitleText;
   public static int webViewToolbar = R.id.webViewToolbar;
}
