/*
 * Holds two kinds of static data with no behaviour: int fields whose values are zero-based
 * positions, and int arrays of attribute ids that those positions select from. The class comment
 * pairs them, so an index field keeps its meaning only while its array keeps the same entries in
 * the same order. Every member is public, static and non-final, which makes all of it shared state
 * that any code can reassign and that is read at the moment of use. The class is abstract and has
 * no instance fields or methods, so an instance would carry nothing; the static members are the
 * whole of it.
 */
package app.resources;

/** Styleable attribute id arrays and the indices into them. */
public abstract class ResourceIds {
    /**
     * Each ATTR_ value is a zero-based position. 0 picks the first entry of an array, and a value
     * n is in bounds only for an array whose length is greater than n. The field is not final, so
     * reads are not folded into callers at compile time. Any code may reassign it, and every later
     * lookup through it then sees the new value.
     */
    public static int ATTR_A = 6;
    /**
     * ATTR_A0 and ATTR_A4 both hold 1. Equal values in different fields do not clash, because each
     * value is a position inside whichever array it is used with, not a unique key.
     */
    public static int ATTR_A0 = 1;
    public static int ATTR_A3 = 5;
    public static int ATTR_A4 = 1;
    /**
     * A value of 33 needs an array of at least 34 entries. STYLEABLE_a, for instance, has 29
     * entries, so its highest valid index is 28, and STYLEABLE_a[33] would throw
     * ArrayIndexOutOfBoundsException rather than return a default.
     */
    public static int ATTR_A5 = 33;
    public static int ATTR_A7 = 2;
    public static int ATTR_A8 = 54;
    /**
     * The bare-letter fields form separate numbering runs. ATTR_A through ATTR_P hold 6 to 21 one
     * by one, while ATTR_T to ATTR_V and ATTR_X to ATTR_Z each restart at 0 and stop at 2.
     */
    public static int ATTR_B = 7;
    public static int ATTR_B0 = 3;
    public static int ATTR_B3 = 6;
    public static int ATTR_B4 = 2;
    public static int ATTR_B5 = 34;
    public static int ATTR_B7 = 3;
    public static int ATTR_B8 = 55;
    public static int ATTR_C = 8;
    public static int ATTR_C0 = 4;
    public static int ATTR_C3 = 7;
    public static int ATTR_C4 = 3;
    public static int ATTR_C7 = 4;
    public static int ATTR_C8 = 56;
    public static int ATTR_D = 9;
    public static int ATTR_D0 = 5;
    public static int ATTR_D3 = 8;
    public static int ATTR_D4 = 4;
    public static int ATTR_D7 = 5;
    public static int ATTR_D8 = 57;
    public static int ATTR_E = 10;
    public static int ATTR_E0 = 6;
    public static int ATTR_E3 = 9;
    public static int ATTR_E7 = 6;
    public static int ATTR_E8 = 58;
    public static int ATTR_F = 11;
    public static int ATTR_F0 = 7;
    /**
     * ATTR_F2 and ATTR_F4 are both 0, the first position. Index 0 is valid for every array below
     * except the zero-length STYLEABLE_d and STYLEABLE_n, where even position 0 throws.
     */
    public static int ATTR_F2 = 0;
    public static int ATTR_F4 = 0;
    public static int ATTR_F7 = 7;
    public static int ATTR_F8 = 59;
    public static int ATTR_G = 12;
    public static int ATTR_G0 = 8;
    public static int ATTR_G2 = 1;
    public static int ATTR_G4 = 1;
    public static int ATTR_G6 = 0;
    public static int ATTR_G7 = 8;
    /**
     * ATTR_G8 through ATTR_P8 hold 62 to 71, the highest indices in the class. They can resolve
     * only against arrays longer than 62 entries, such as STYLEABLE_s, STYLEABLE_A1, STYLEABLE_D1
     * or STYLEABLE_x7. Against any shorter array they go out of bounds.
     */
    public static int ATTR_G8 = 62;
    public static int ATTR_H = 13;
    public static int ATTR_H0 = 9;
    public static int ATTR_H2 = 2;
    public static int ATTR_H3 = 0;
    public static int ATTR_H4 = 2;
    public static int ATTR_H6 = 1;
    public static int ATTR_H7 = 9;
    public static int ATTR_H8 = 63;
    public static int ATTR_I = 14;
    public static int ATTR_I0 = 10;
    public static int ATTR_I2 = 3;
    public static int ATTR_I3 = 1;
    public static int ATTR_I4 = 3;
    public static int ATTR_I5 = 0;
    public static int ATTR_I6 = 2;
    public static int ATTR_I7 = 10;
    public static int ATTR_I8 = 64;
    public static int ATTR_J = 15;
    public static int ATTR_J0 = 11;
    public static int ATTR_J2 = 4;
    public static int ATTR_J3 = 2;
    public static int ATTR_J4 = 4;
    public static int ATTR_J6 = 3;
    public static int ATTR_J7 = 11;
    public static int ATTR_J8 = 65;
    public static int ATTR_K = 16;
    public static int ATTR_K0 = 12;
    public static int ATTR_K2 = 5;
    public static int ATTR_K3 = 3;
    public static int ATTR_K4 = 5;
    public static int ATTR_K6 = 4;
    public static int ATTR_K7 = 12;
    public static int ATTR_K8 = 66;
    public static int ATTR_L = 17;
    public static int ATTR_L0 = 13;
    public static int ATTR_L1 = 0;
    public static int ATTR_L3 = 4;
    public static int ATTR_L4 = 6;
    public static int ATTR_L6 = 5;
    public static int ATTR_L7 = 13;
    public static int ATTR_L8 = 67;
    public static int ATTR_M = 18;
    public static int ATTR_M0 = 14;
    public static int ATTR_M1 = 1;
    /**
     * ATTR_M2 starts another count at 0, although ATTR_F2 to ATTR_K2 above already hold 0 to 5.
     * Fields that share a suffix digit do not make one continuous sequence, so each value has to
     * be checked against the array it is read from.
     */
    public static int ATTR_M2 = 0;
    public static int ATTR_M3 = 6;
    public static int ATTR_M4 = 7;
    public static int ATTR_M6 = 6;
    public static int ATTR_M7 = 14;
    public static int ATTR_M8 = 68;
    public static int ATTR_N = 19;
    public static int ATTR_N0 = 15;
    public static int ATTR_N2 = 1;
    public static int ATTR_N3 = 7;
    public static int ATTR_N4 = 8;
    public static int ATTR_N5 = 0;
    public static int ATTR_N6 = 7;
    public static int ATTR_N7 = 15;
    public static int ATTR_N8 = 69;
    public static int ATTR_O = 20;
    public static int ATTR_O0 = 16;
    public static int ATTR_O1 = 0;
    public static int ATTR_O2 = 2;
    public static int ATTR_O3 = 8;
    public static int ATTR_O4 = 9;
    public static int ATTR_O6 = 8;
    public static int ATTR_O7 = 16;
    public static int ATTR_O8 = 70;
    public static int ATTR_P = 21;
    public static int ATTR_P0 = 17;
    public static int ATTR_P1 = 1;
    public static int ATTR_P2 = 3;
    public static int ATTR_P3 = 9;
    public static int ATTR_P4 = 10;
    public static int ATTR_P5 = 0;
    public static int ATTR_P6 = 9;
    public static int ATTR_P7 = 17;
    /**
     * At 71, ATTR_P8 is the largest value declared here. STYLEABLE_x7 holds exactly 72 entries, so
     * 71 is its last valid position and selects 2130969797. Removing any entry from that array
     * would leave 71 out of bounds.
     */
    public static int ATTR_P8 = 71;
    public static int ATTR_Q0 = 18;
    public static int ATTR_Q1 = 2;
    public static int ATTR_Q2 = 4;
    public static int ATTR_Q3 = 10;
    public static int ATTR_Q4 = 11;
    public static int ATTR_Q6 = 10;
    public static int ATTR_Q7 = 18;
    public static int ATTR_R0 = 19;
    public static int ATTR_R1 = 3;
    public static int ATTR_R2 = 5;
    public static int ATTR_R4 = 12;
    public static int ATTR_R6 = 11;
    public static int ATTR_R7 = 19;
    /**
     * ATTR_R8 drops back to 0 right after ATTR_P8 at 71, and ATTR_S8 and ATTR_T8 follow with 1 and
     * 2. The value of a new field therefore cannot be taken from its neighbours in this list.
     */
    public static int ATTR_R8 = 0;
    public static int ATTR_S0 = 20;
    public static int ATTR_S1 = 4;
    public static int ATTR_S2 = 6;
    public static int ATTR_S4 = 13;
    public static int ATTR_S6 = 12;
    public static int ATTR_S7 = 20;
    public static int ATTR_S8 = 1;
    /**
     * Fields are listed in character-code order of their names: a bare letter comes before its
     * digit variants, and all uppercase letters come before any lowercase one. ATTR_T sits here at
     * 0 while ATTR_A to ATTR_P above hold 6 to 21, so the order of the listing says nothing about
     * the values.
     */
    public static int ATTR_T = 0;
    public static int ATTR_T0 = 21;
    public static int ATTR_T1 = 5;
    public static int ATTR_T2 = 7;
    public static int ATTR_T5 = 0;
    public static int ATTR_T6 = 13;
    public static int ATTR_T7 = 21;
    public static int ATTR_T8 = 2;
    public static int ATTR_U = 1;
    public static int ATTR_U0 = 22;
    public static int ATTR_U1 = 6;
    public static int ATTR_U2 = 8;
    public static int ATTR_U3 = 0;
    public static int ATTR_U5 = 1;
    public static int ATTR_U6 = 14;
    public static int ATTR_U7 = 22;
    public static int ATTR_V = 2;
    public static int ATTR_V0 = 23;
    public static int ATTR_V1 = 7;
    public static int ATTR_V2 = 9;
    public static int ATTR_V3 = 1;
    public static int ATTR_V4 = 0;
    public static int ATTR_V5 = 2;
    public static int ATTR_V6 = 15;
    public static int ATTR_V7 = 23;
    public static int ATTR_W0 = 24;
    public static int ATTR_W1 = 8;
    public static int ATTR_W2 = 10;
    public static int ATTR_W4 = 1;
    public static int ATTR_W5 = 3;
    public static int ATTR_W6 = 16;
    public static int ATTR_W7 = 24;
    /**
     * ATTR_X, ATTR_Y and ATTR_Z repeat the 0, 1 and 2 held by ATTR_T, ATTR_U and ATTR_V. As with
     * every repeat in this class, the two groups do not interfere, because each value is only a
     * position.
     */
    public static int ATTR_X = 0;
    public static int ATTR_X0 = 25;
    public static int ATTR_X1 = 9;
    public static int ATTR_X2 = 11;
    public static int ATTR_X3 = 0;
    public static int ATTR_X4 = 2;
    public static int ATTR_X5 = 4;
    public static int ATTR_X6 = 17;
    public static int ATTR_X7 = 25;
    public static int ATTR_Y = 1;
    public static int ATTR_Y0 = 26;
    public static int ATTR_Y1 = 10;
    public static int ATTR_Y2 = 12;
    public static int ATTR_Y3 = 1;
    public static int ATTR_Y4 = 3;
    public static int ATTR_Y5 = 5;
    public static int ATTR_Y6 = 18;
    public static int ATTR_Y7 = 26;
    public static int ATTR_Z = 2;
    public static int ATTR_Z0 = 27;
    public static int ATTR_Z1 = 11;
    public static int ATTR_Z2 = 13;
    public static int ATTR_Z4 = 4;
    public static int ATTR_Z5 = 6;
    public static int ATTR_Z6 = 19;
    public static int ATTR_Z7 = 27;
    /**
     * The lowercase-named fields begin here and follow the same rules as the uppercase ones. Java
     * names are case-sensitive, so ATTR_a0 (3) and ATTR_A0 (1) are separate fields with separate
     * values.
     */
    public static int ATTR_a0 = 3;
    public static int ATTR_a1 = 28;
    public static int ATTR_a2 = 12;
    public static int ATTR_a3 = 14;
    public static int ATTR_a5 = 5;
    public static int ATTR_a6 = 7;
    public static int ATTR_a7 = 20;
    /**
     * ATTR_a8 through ATTR_z8 count from 28 to 53 one by one, and ATTR_A8 through ATTR_F8 carry on
     * at 54 to 59. Taken together, these positions reach deep into an array, so only the longest
     * arrays below can hold them.
     */
    public static int ATTR_a8 = 28;
    public static int ATTR_b0 = 4;
    public static int ATTR_b1 = 29;
    public static int ATTR_b2 = 15;
    /**
     * ATTR_b2 and ATTR_b3 are both 15, yet ATTR_a2 is 12 and ATTR_a3 is 14. A value cannot be
     * inferred from the field listed before it with the same suffix.
     */
    public static int ATTR_b3 = 15;
    public static int ATTR_b4 = 0;
    public static int ATTR_b5 = 6;
    public static int ATTR_b6 = 8;
    public static int ATTR_b7 = 21;
    public static int ATTR_b8 = 29;
    public static int ATTR_c0 = 5;
    public static int ATTR_c1 = 30;
    public static int ATTR_c2 = 16;
    public static int ATTR_c3 = 16;
    public static int ATTR_c4 = 1;
    public static int ATTR_c5 = 7;
    public static int ATTR_c6 = 9;
    public static int ATTR_c7 = 22;
    public static int ATTR_c8 = 30;
    public static int ATTR_d0 = 6;
    public static int ATTR_d1 = 31;
    public static int ATTR_d3 = 19;
    public static int ATTR_d4 = 2;
    public static int ATTR_d5 = 8;
    public static int ATTR_d7 = 23;
    public static int ATTR_d8 = 31;
    public static int ATTR_e0 = 7;
    public static int ATTR_e1 = 32;
    public static int ATTR_e2 = 0;
    public static int ATTR_e3 = 20;
    public static int ATTR_e5 = 9;
    public static int ATTR_e7 = 24;
    public static int ATTR_e8 = 32;
    public static int ATTR_f0 = 8;
    public static int ATTR_f1 = 33;
    public static int ATTR_f3 = 21;
    public static int ATTR_f4 = 0;
    public static int ATTR_f5 = 10;
    public static int ATTR_f6 = 2;
    public static int ATTR_f7 = 25;
    public static int ATTR_f8 = 33;
    public static int ATTR_g0 = 9;
    public static int ATTR_g1 = 34;
    public static int ATTR_g4 = 1;
    public static int ATTR_g5 = 11;
    public static int ATTR_g6 = 3;
    public static int ATTR_g7 = 26;
    public static int ATTR_g8 = 34;
    public static int ATTR_h0 = 10;
    public static int ATTR_h1 = 35;
    /**
     * ATTR_h3 is 0 while ATTR_g3 is absent and ATTR_f3 is 21. The lowercase fields with suffix 3
     * restart their count here and rise again through ATTR_z3 at 4.
     */
    public static int ATTR_h3 = 0;
    public static int ATTR_h4 = 2;
    public static int ATTR_h5 = 12;
    public static int ATTR_h6 = 4;
    public static int ATTR_h8 = 35;
    public static int ATTR_i0 = 11;
    public static int ATTR_i1 = 36;
    public static int ATTR_i3 = 1;
    public static int ATTR_i5 = 13;
    public static int ATTR_i6 = 5;
    public static int ATTR_i7 = 0;
    public static int ATTR_i8 = 36;
    public static int ATTR_j0 = 12;
    public static int ATTR_j1 = 37;
    public static int ATTR_j2 = 0;
    public static int ATTR_j3 = 2;
    public static int ATTR_j5 = 14;
    public static int ATTR_j6 = 6;
    public static int ATTR_j7 = 1;
    public static int ATTR_j8 = 37;
    public static int ATTR_k0 = 13;
    public static int ATTR_k1 = 39;
    public static int ATTR_k2 = 1;
    public static int ATTR_k3 = 3;
    public static int ATTR_k4 = 0;
    public static int ATTR_k5 = 15;
    public static int ATTR_k7 = 2;
    public static int ATTR_k8 = 38;
    public static int ATTR_l0 = 14;
    public static int ATTR_l1 = 40;
    public static int ATTR_l2 = 2;
    public static int ATTR_l4 = 1;
    public static int ATTR_l5 = 16;
    public static int ATTR_l7 = 3;
    public static int ATTR_l8 = 39;
    public static int ATTR_m0 = 15;
    public static int ATTR_m1 = 41;
    public static int ATTR_m3 = 1;
    public static int ATTR_m4 = 2;
    public static int ATTR_m5 = 17;
    public static int ATTR_m7 = 4;
    public static int ATTR_m8 = 40;
    public static int ATTR_n0 = 16;
    public static int ATTR_n3 = 2;
    public static int ATTR_n4 = 3;
    public static int ATTR_n5 = 18;
    public static int ATTR_n6 = 0;
    public static int ATTR_n7 = 5;
    public static int ATTR_n8 = 41;
    public static int ATTR_o0 = 17;
    public static int ATTR_o3 = 3;
    public static int ATTR_o4 = 4;
    public static int ATTR_o5 = 19;
    public static int ATTR_o6 = 1;
    public static int ATTR_o7 = 6;
    public static int ATTR_o8 = 42;
    public static int ATTR_p0 = 18;
    public static int ATTR_p3 = 4;
    public static int ATTR_p5 = 20;
    public static int ATTR_p6 = 2;
    public static int ATTR_p7 = 7;
    public static int ATTR_p8 = 43;
    public static int ATTR_q0 = 19;
    /**
     * ATTR_q1 is 0 and ATTR_r1 is 1, although ATTR_p1 is absent and ATTR_m1 holds 41. Together
     * with ATTR_t1 at 0 just below, this shows the suffix-1 fields running in several short counts
     * rather than one.
     */
    public static int ATTR_q1 = 0;
    public static int ATTR_q3 = 6;
    public static int ATTR_q5 = 21;
    public static int ATTR_q6 = 3;
    public static int ATTR_q7 = 8;
    public static int ATTR_q8 = 44;
    public static int ATTR_r0 = 20;
    public static int ATTR_r1 = 1;
    public static int ATTR_r3 = 7;
    public static int ATTR_r5 = 22;
    public static int ATTR_r6 = 4;
    public static int ATTR_r7 = 9;
    public static int ATTR_r8 = 45;
    public static int ATTR_s0 = 21;
    public static int ATTR_s3 = 8;
    public static int ATTR_s5 = 23;
    public static int ATTR_s6 = 5;
    public static int ATTR_s7 = 10;
    public static int ATTR_s8 = 46;
    public static int ATTR_t0 = 23;
    public static int ATTR_t1 = 0;
    public static int ATTR_t3 = 9;
    public static int ATTR_t5 = 24;
    public static int ATTR_t6 = 6;
    public static int ATTR_t7 = 12;
    public static int ATTR_t8 = 47;
    /**
     * ATTR_u through ATTR_z take 0 to 5, and ATTR_A through ATTR_P continue the count at 6 to 21.
     * Together they cover 0 to 21 with no gap or repeat, which matches the positions of an array
     * with exactly 22 entries; STYLEABLE_r and STYLEABLE_t each have 22.
     */
    public static int ATTR_u = 0;
    public static int ATTR_u1 = 1;
    public static int ATTR_u5 = 25;
    public static int ATTR_u6 = 7;
    public static int ATTR_u7 = 14;
    public static int ATTR_u8 = 48;
    public static int ATTR_v = 1;
    public static int ATTR_v1 = 2;
    public static int ATTR_v3 = 0;
    public static int ATTR_v5 = 26;
    public static int ATTR_v6 = 8;
    public static int ATTR_v8 = 49;
    public static int ATTR_w = 2;
    public static int ATTR_w3 = 1;
    public static int ATTR_w5 = 27;
    public static int ATTR_w6 = 9;
    public static int ATTR_w7 = 0;
    public static int ATTR_w8 = 50;
    public static int ATTR_x = 3;
    public static int ATTR_x3 = 2;
    public static int ATTR_x5 = 30;
    public static int ATTR_x8 = 51;
    public static int ATTR_y = 4;
    public static int ATTR_y3 = 3;
    public static int ATTR_y5 = 31;
    public static int ATTR_y7 = 0;
    public static int ATTR_y8 = 52;
    public static int ATTR_z = 5;
    public static int ATTR_z0 = 0;
    public static int ATTR_z3 = 4;
    public static int ATTR_z4 = 0;
    public static int ATTR_z5 = 32;
    public static int ATTR_z7 = 1;
    /**
     * ATTR_z8 at 53 is the last index field. Any field added later must stay below the length of
     * the array it is read from, and this holds again after each change to that array.
     */
    public static int ATTR_z8 = 53;
    /**
     * Every non-empty STYLEABLE_ array below lists its ids in ascending numeric order, and an
     * entry's position in the array is what an index field names. Inserting or removing an id
     * shifts every later entry by one place, so any index that pointed past that spot would then
     * pick a different id or fall out of bounds. Like the index fields, the arrays are public,
     * static and non-final: any code can replace the reference or overwrite an element, and every
     * reader sees the change.
     */
    public static int[] STYLEABLE_a = {2130968678, 2130968686, 2130968687, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130969005, 2130969026, 2130969027, 2130969058, 2130969207, 2130969215, 2130969223, 2130969224, 2130969228, 2130969247, 2130969269, 2130969400, 2130969549, 2130969610, 2130969621, 2130969622, 2130969790, 2130969794, 2130969929, 2130969944};
    /**
     * STYLEABLE_b holds a single id, so 0 is its only valid index. The same id also opens
     * STYLEABLE_F1 and STYLEABLE_z2, so one id can appear in several arrays, each time at a
     * position local to that array.
     */
    public static int[] STYLEABLE_b = {16842931};
    public static int[] STYLEABLE_c = {16843071};
    /**
     * A zero-length array: any index read from it throws ArrayIndexOutOfBoundsException, and a
     * loop bounded by its length runs zero times.
     */
    public static int[] STYLEABLE_d = new int[0];
    /**
     * STYLEABLE_e starts with the same two ids as STYLEABLE_a at positions 0 and 1. At position 2
     * they differ: 2130968859 here against 2130968687 there. An index that is valid for both
     * arrays can still select different ids.
     */
    public static int[] STYLEABLE_e = {2130968678, 2130968686, 2130968859, 2130969207, 2130969794, 2130969944};
    public static int[] STYLEABLE_f = {2130969086, 2130969253};
    public static int[] STYLEABLE_g = {16842994, 2130968756, 2130968759, 2130969388, 2130969389, 2130969545, 2130969721, 2130969739};
    /**
     * The contents match STYLEABLE_z6 entry for entry, but the two initializers create two
     * separate array objects. Writing into one leaves the other unchanged, and comparing them with
     * == is false.
     */
    public static int[] STYLEABLE_h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] STYLEABLE_i = {16842960, 16843161};
    public static int[] STYLEABLE_j = {16843161, 16843849, 16843850, 16843851};
    public static int[] STYLEABLE_k = {16842964, 16843919, 16844096, 2130969058, 2130969087, 2130969375, 2130969376, 2130969377, 2130969779};
    public static int[] STYLEABLE_l = {2130969770, 2130969771, 2130969775, 2130969776};
    public static int[] STYLEABLE_m = {2130969371, 2130969372, 2130969373};
    /**
     * A second zero-length array, created separately from STYLEABLE_d. The two are distinct
     * objects, although neither has any element to read.
     */
    public static int[] STYLEABLE_n = new int[0];
    public static int[] STYLEABLE_o = {16843033, 2130969759, 2130969926, 2130969927};
    public static int[] STYLEABLE_p = {16843074, 2130969919, 2130969920, 2130969921};
    public static int[] STYLEABLE_q = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 22 entries, so valid indices run from 0 to 21. Position 0 holds 16842804, the only value
     * below the 2130968671 at position 1.
     */
    public static int[] STYLEABLE_r = {16842804, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130969039, 2130969040, 2130969041, 2130969042, 2130969044, 2130969045, 2130969046, 2130969047, 2130969062, 2130969126, 2130969164, 2130969173, 2130969296, 2130969379, 2130969837, 2130969892};
    /**
     * STYLEABLE_s opens with two ids far below the rest, followed by a long ascending run of more
     * than a hundred entries. This makes it one of the few arrays inside whose bounds every index
     * field in this class falls, including 71.
     */
    public static int[] STYLEABLE_s = {16842839, 16842926, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968618, 2130968619, 2130968620, 2130968621, 2130968622, 2130968623, 2130968624, 2130968625, 2130968626, 2130968627, 2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968633, 2130968634, 2130968635, 2130968636, 2130968640, 2130968647, 2130968648, 2130968649, 2130968650, 2130968669, 2130968728, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968761, 2130968762, 2130968796, 2130968807, 2130968872, 2130968873, 2130968874, 2130968876, 2130968877, 2130968878, 2130968879, 2130968904, 2130968906, 2130968928, 2130968973, 2130969023, 2130969024, 2130969025, 2130969029, 2130969034, 2130969051, 2130969052, 2130969055, 2130969056, 2130969057, 2130969223, 2130969241, 2130969384, 2130969385, 2130969386, 2130969387, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969581, 2130969582, 2130969583, 2130969609, 2130969611, 2130969630, 2130969634, 2130969635, 2130969636, 2130969690, 2130969693, 2130969694, 2130969695, 2130969750, 2130969751, 2130969802, 2130969860, 2130969862, 2130969863, 2130969864, 2130969866, 2130969867, 2130969868, 2130969869, 2130969880, 2130969881, 2130969947, 2130969948, 2130969950, 2130969951, 2130970019, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045, 2130970046, 2130970047, 2130970048};
    public static int[] STYLEABLE_t = {2130968679, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130969225, 2130969226, 2130969475, 2130969555, 2130969557, 2130970016, 2130970017};
    public static int[] STYLEABLE_Q = {16843065, 2130969212, 2130969248, 2130969488, 2130969714, 2130969716, 2130969961, 2130969964, 2130969969};
    public static int[] STYLEABLE_R = {2130968646, 2130968688, 2130969058, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969216, 2130969484, 2130969548, 2130969569, 2130969571, 2130969572, 2130969646};
    public static int[] STYLEABLE_S = {16843072, 2130968948, 2130969263};
    public static int[] STYLEABLE_W = {16843039, 16843040, 16843840, 2130968688, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968719, 2130968720, 2130968721, 2130968722, 2130969187, 2130969424, 2130969425, 2130969426, 2130969569, 2130969571, 2130969572, 2130969575, 2130969701, 2130969709, 2130969713};
    public static int[] STYLEABLE_u0 = {2130968651};
    public static int[] STYLEABLE_v0 = {2130969629, 2130969712};
    /**
     * The first two ids, 16843071 and 16843072, also appear alone in STYLEABLE_c and at the start
     * of STYLEABLE_S. Here they occupy positions 0 and 1, so the same id is reached through
     * different indices depending on the array.
     */
    public static int[] STYLEABLE_w0 = {16843071, 16843072, 2130968772, 2130968773, 2130968774, 2130968776, 2130968777, 2130968778, 2130968964, 2130968965, 2130968967, 2130968968, 2130968970};
    public static int[] STYLEABLE_x0 = {16843016, 2130968793, 2130968794, 2130968795};
    public static int[] STYLEABLE_y0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968799, 2130968800, 2130968804, 2130968805, 2130968808, 2130968809, 2130968810, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968823, 2130968824, 2130968825, 2130968827, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130969074, 2130969213, 2130969229, 2130969233, 2130969652, 2130969701, 2130969709, 2130969718, 2130969882, 2130969898};
    public static int[] STYLEABLE_n1 = {2130968798, 2130968819, 2130968820, 2130968821, 2130969698, 2130969740, 2130969741};
    public static int[] STYLEABLE_o1 = {2130969249, 2130969251, 2130969252};
    public static int[] STYLEABLE_p1 = {2130968848, 2130968851};
    public static int[] STYLEABLE_s1 = {2130968849, 2130969455, 2130969699};
    public static int[] STYLEABLE_w1 = {2130968863, 2130968864, 2130968865, 2130968971, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969104, 2130969181, 2130969478, 2130969674, 2130969676, 2130969780, 2130969929, 2130969931, 2130969932, 2130969940, 2130969943, 2130969946};
    public static int[] STYLEABLE_x1 = {2130969309, 2130969310};
    public static int[] STYLEABLE_y1 = {16843173, 16843551, 16844359, 2130968652, 2130969292};
    public static int[] STYLEABLE_z1 = {16843015, 2130968753, 2130968763, 2130968764};
    /**
     * STYLEABLE_A1 and STYLEABLE_D1 agree on positions 0 to 12 and first differ at 13, where this
     * array holds 16843551 and STYLEABLE_D1 holds 16843189. From there on, an index gives a
     * different id in each array, so one index field cannot serve both.
     */
    public static int[] STYLEABLE_A1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968656, 2130968659, 2130968708, 2130968709, 2130968710, 2130968792, 2130968953, 2130968954, 2130969038, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969203, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969369, 2130969374, 2130969539, 2130969540, 2130969589, 2130969596, 2130969607, 2130969624, 2130969625, 2130969626, 2130969972, 2130969974, 2130969976, 2130970024};
    /**
     * Many ids here also appear in STYLEABLE_A1, STYLEABLE_D1 and STYLEABLE_x2, but at shifted
     * positions, because the arrays contain different ids before them. An index must be counted in
     * this array's own order.
     */
    public static int[] STYLEABLE_B1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968708, 2130968709, 2130968710, 2130968792, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968950, 2130968953, 2130968954, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969203, 2130969303, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969369, 2130969370, 2130969374};
    public static int[] STYLEABLE_C1 = {2130968956, 2130969603};
    /**
     * This array matches STYLEABLE_A1 for its first 13 entries only. After that, insertions such
     * as 16843189 and 16843190 push each shared id one or more places further along.
     */
    public static int[] STYLEABLE_D1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968656, 2130968659, 2130968708, 2130968709, 2130968710, 2130968792, 2130968949, 2130968953, 2130968954, 2130969022, 2130969038, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969203, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969353, 2130969354, 2130969355, 2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969369, 2130969374, 2130969539, 2130969540, 2130969589, 2130969596, 2130969607, 2130969626, 2130969974, 2130969976};
    public static int[] STYLEABLE_E1 = {2130969291, 2130969778};
    public static int[] STYLEABLE_F1 = {16842931, 2130969306, 2130969307, 2130969308, 2130969357, 2130969367, 2130969368};
    public static int[] STYLEABLE_G1 = {2130968667, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969006, 2130969007, 2130969008, 2130969486};
    public static int[] STYLEABLE_H1 = {2130968665, 2130968666, 2130968705, 2130968871, 2130969043, 2130969185, 2130969749, 2130969904};
    /**
     * The single id 2130969058 sits at position 0 here and at position 12 in STYLEABLE_a (after
     * 678, 686, 687, 958 to 963, 1005, 1026 and 1027, counting the suffixes). The same id
     * therefore needs index 0 here and index 12 there.
     */
    public static int[] STYLEABLE_I1 = {2130969058};
    public static int[] STYLEABLE_J1 = {2130968862, 2130969058, 2130969097, 2130969098, 2130969213, 2130969718, 2130969731};
    public static int[] STYLEABLE_K1 = {2130968711, 2130968712};
    public static int[] STYLEABLE_N1 = {16842766, 2130968688, 2130968689, 2130968727, 2130969058, 2130969074, 2130969112, 2130969113, 2130969213, 2130969227, 2130969477, 2130969617, 2130969652, 2130969701, 2130969709, 2130969718, 2130970009};
    /**
     * STYLEABLE_d2 equals the first entry of STYLEABLE_K1 but is a separate one-element array, so
     * only index 0 is valid.
     */
    public static int[] STYLEABLE_d2 = {2130968711};
    public static int[] STYLEABLE_f2 = {2130969280, 2130969381};
    public static int[] STYLEABLE_g2 = {2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171};
    public static int[] STYLEABLE_h2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969163, 2130969172, 2130969173, 2130969174, 2130969981};
    public static int[] STYLEABLE_i2 = {16843017, 16843264, 2130969183};
    /**
     * STYLEABLE_m2 and STYLEABLE_n2 share 16842755 at position 0, but 16842961 is at position 2
     * here and at position 1 in STYLEABLE_n2, because 16842960 appears only in this array.
     */
    public static int[] STYLEABLE_m2 = {16842755, 16842960, 16842961};
    public static int[] STYLEABLE_n2 = {16842755, 16842961};
    public static int[] STYLEABLE_o2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] STYLEABLE_p2 = {16843173, 16844052};
    public static int[] STYLEABLE_q2 = {2130968654, 2130968723, 2130968746, 2130968972, 2130968996, 2130969242, 2130969243, 2130969244, 2130969245, 2130969566, 2130969654, 2130969660, 2130969671, 2130970032};
    public static int[] STYLEABLE_r2 = {2130969424, 2130969425, 2130969426, 2130969569, 2130969571, 2130969572, 2130969575};
    public static int[] STYLEABLE_s2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968998, 2130969184, 2130969539, 2130969541, 2130969972, 2130969974, 2130969976};
    /**
     * STYLEABLE_t2 and STYLEABLE_v2 agree on positions 0 to 15 and then part ways. Position 16
     * holds 2130970034 here and 2130970033 in STYLEABLE_v2, so the same index gives different ids
     * from position 16 onward.
     */
    public static int[] STYLEABLE_t2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968998, 2130969184, 2130969539, 2130969541, 2130969974, 2130969976, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038};
    public static int[] STYLEABLE_u2 = {2130968998, 2130969038, 2130969184, 2130969289, 2130969541, 2130969589, 2130969591, 2130969592, 2130969593, 2130969594, 2130969742, 2130969974};
    public static int[] STYLEABLE_v2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968998, 2130969184, 2130969539, 2130969541, 2130969974, 2130969976, 2130970033, 2130970034, 2130970035, 2130970036, 2130970037};
    public static int[] STYLEABLE_w2 = {2130969184, 2130969541, 2130969542, 2130969543, 2130969558, 2130969560, 2130969561, 2130969978, 2130969979, 2130969980, 2130970021, 2130970022, 2130970023};
    public static int[] STYLEABLE_x2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968708, 2130968709, 2130968710, 2130968792, 2130968953, 2130968954, 2130969203, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969369, 2130969374, 2130969476, 2130969481, 2130969487, 2130969492};
    public static int[] STYLEABLE_y2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969027, 2130969032, 2130969482, 2130969717};
    public static int[] STYLEABLE_z2 = {16842931, 16842996, 16842997, 16843137};
    public static int[] STYLEABLE_A2 = {2130969246, 2130969250};
    public static int[] STYLEABLE_B2 = {16843436, 16843437};
    public static int[] STYLEABLE_C2 = {2130968681, 2130968682, 2130968683, 2130968684};
    public static int[] STYLEABLE_D2 = {2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432};
    public static int[] STYLEABLE_E2 = {16843296, 16843916, 2130969735, 2130969736, 2130969737, 2130969738};
    /**
     * 22 entries, valid indices 0 to 21. It opens with six ids below the 2130968688 at position 6,
     * so those six make up positions 0 to 5.
     */
    public static int[] STYLEABLE_L2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968688, 2130968689, 2130968982, 2130969058, 2130969228, 2130969230, 2130969231, 2130969232, 2130969234, 2130969235, 2130969652, 2130969701, 2130969709, 2130969782, 2130969783, 2130969945};
    public static int[] STYLEABLE_g3 = {16842766, 2130968797, 2130969698, 2130969741};
    public static int[] STYLEABLE_l3 = {16843277, 2130969009, 2130969010, 2130969011, 2130969012, 2130969554, 2130969633, 2130970049, 2130970050, 2130970051};
    public static int[] STYLEABLE_u3 = {16843191, 16843192, 16843193, 16843194, 2130969261, 2130969273, 2130969274, 2130969281, 2130969282, 2130969286};
    public static int[] STYLEABLE_F3 = {16843237, 2130968775, 2130968799, 2130968801, 2130968802, 2130968803, 2130968804, 2130969652, 2130969701, 2130969709, 2130969772, 2130969782, 2130969783};
    public static int[] STYLEABLE_G3 = {16843015, 2130968753, 2130968755, 2130968757, 2130968758, 2130968763, 2130968790, 2130968806, 2130969076, 2130969083, 2130970011};
    public static int[] STYLEABLE_R3 = {2130969773, 2130969774};
    public static int[] STYLEABLE_S3 = {2130969028, 2130969030, 2130969031, 2130969033, 2130969297};
    public static int[] STYLEABLE_T3 = {2130968763, 2130970011};
    public static int[] STYLEABLE_W3 = {2130969701, 2130969709};
    public static int[] STYLEABLE_Z3 = {2130969907, 2130969908, 2130969909, 2130969965, 2130969966, 2130969967};
    /**
     * STYLEABLE_a4 and STYLEABLE_e4 differ only at position 0 and agree at positions 1 and 2.
     * Index 1 or 2 selects the same id from either array; index 0 does not.
     */
    public static int[] STYLEABLE_a4 = {16843958, 16844159, 2130969379};
    public static int[] STYLEABLE_e4 = {16842804, 16844159, 2130969379};
    public static int[] STYLEABLE_i4 = {2130968850, 2130969290};
    public static int[] STYLEABLE_j4 = {2130969401, 2130969403, 2130969548, 2130969791, 2130969930};
    public static int[] STYLEABLE_p4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] STYLEABLE_q4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968617, 2130968637, 2130968639, 2130968653, 2130968957, 2130969234, 2130969235, 2130969556, 2130969715, 2130969953};
    public static int[] STYLEABLE_r4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969615, 2130969784};
    public static int[] STYLEABLE_s4 = {2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498};
    public static int[] STYLEABLE_t4 = {2130968656, 2130968659, 2130969038, 2130969538, 2130969540, 2130969589, 2130969624, 2130969625, 2130969626, 2130969974};
    public static int[] STYLEABLE_u4 = {2130969559, 2130969562};
    public static int[] STYLEABLE_v4 = {2130968663, 2130968997, 2130969303, 2130969499, 2130969539, 2130969719};
    public static int[] STYLEABLE_w4 = {2130969014, 2130969304};
    public static int[] STYLEABLE_x4 = {2130969834, 2130969835, 2130969836};
    public static int[] STYLEABLE_y4 = {16843093, 16843097, 16843173, 2130969423, 2130969701};
    public static int[] STYLEABLE_E4 = {2130968688, 2130969058, 2130969259, 2130969260, 2130969265, 2130969266, 2130969270, 2130969271, 2130969272, 2130969284, 2130969285, 2130969286, 2130969295, 2130969483};
    public static int[] STYLEABLE_T4 = {2130969206, 2130969268, 2130969485, 2130969569, 2130969575};
    /**
     * 35 entries, so valid indices run from 0 to 34. The four lowest ids fill positions 0 to 3,
     * and the rest follow in ascending order.
     */
    public static int[] STYLEABLE_U4 = {16842931, 16842964, 16842973, 16843039, 2130968730, 2130969030, 2130969031, 2130969049, 2130969058, 2130969206, 2130969260, 2130969262, 2130969264, 2130969265, 2130969266, 2130969267, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969283, 2130969286, 2130969287, 2130969483, 2130969701, 2130969709, 2130969785, 2130969786, 2130969787, 2130969788, 2130969954};
    public static int[] STYLEABLE_C5 = {2130968846, 2130969833};
    public static int[] STYLEABLE_D5 = {2130968668, 2130969035, 2130969036, 2130969037, 2130969378, 2130969472, 2130969480, 2130969544, 2130969552, 2130969564, 2130969653, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969956, 2130969957, 2130969958};
    public static int[] STYLEABLE_E5 = {16843126, 16843465, 2130969565};
    public static int[] STYLEABLE_F5 = {2130969769};
    public static int[] STYLEABLE_G5 = {16842972, 16843551, 2130969345, 2130969539, 2130970024};
    public static int[] STYLEABLE_H5 = {2130969455};
    public static int[] STYLEABLE_J5 = {2130969489, 2130970015};
    public static int[] STYLEABLE_K5 = {2130969568, 2130969574};
    public static int[] STYLEABLE_L5 = {16842948, 16842987, 16842993, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969305, 2130969651, 2130969748, 2130969760};
    public static int[] STYLEABLE_M5 = {2130969254};
    public static int[] STYLEABLE_O5 = {2130968718};
    public static int[] STYLEABLE_Q5 = {16842804, 16843087, 16843088, 2130969015, 2130969017, 2130969058, 2130969182, 2130969214, 2130969548, 2130969782, 2130969783, 2130969928};
    /**
     * 27 entries, valid indices 0 to 26. The seven lowest ids take positions 0 to 6, so the first
     * id of the upper range, 2130968657, is at position 7.
     */
    public static int[] STYLEABLE_R5 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968657, 2130968658, 2130968670, 2130968852, 2130968947, 2130969016, 2130969188, 2130969206, 2130969214, 2130969236, 2130969302, 2130969627, 2130969628, 2130969687, 2130969688, 2130969689, 2130969789, 2130969798, 2130970010, 2130970025};
    public static int[] STYLEABLE_S5 = {2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989};
    public static int[] STYLEABLE_d6 = {2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130969701, 2130969709, 2130969782, 2130969783};
    public static int[] STYLEABLE_e6 = {16843039, 16843040, 16843840, 2130968688, 2130968713, 2130968976, 2130969701, 2130969709};
    public static int[] STYLEABLE_k6 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969204, 2130969205, 2130969293, 2130969294, 2130969490, 2130969905, 2130969906, 2130969910, 2130969911, 2130969912, 2130969916, 2130969917, 2130969918, 2130969922, 2130969923, 2130969924, 2130969961, 2130969962, 2130969963, 2130969968};
    public static int[] STYLEABLE_l6 = {2130969744, 2130969745, 2130969746};
    public static int[] STYLEABLE_m6 = {16843039, 2130968638, 2130968660, 2130968685, 2130968688, 2130968689, 2130969058, 2130969473, 2130969701, 2130969709};
    public static int[] STYLEABLE_x6 = {16842930, 16843126, 16843131, 16843362, 2130969610};
    public static int[] STYLEABLE_y6 = {16842960, 2130968955};
    /**
     * Same contents as STYLEABLE_h but a separate array object, so a write to one is not seen
     * through the other.
     */
    public static int[] STYLEABLE_z6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * The single id 16843161 is at position 0 here, at position 1 in STYLEABLE_i and at position 0
     * in STYLEABLE_j.
     */
    public static int[] STYLEABLE_A6 = {16843161};
    public static int[] STYLEABLE_B6 = {2130969018};
    public static int[] STYLEABLE_C6 = {16843044, 16843045, 16843074, 2130969720, 2130969752, 2130969800, 2130969801, 2130969803, 2130969913, 2130969914, 2130969915, 2130969960, 2130969970, 2130969971};
    /**
     * The single id 2130970011 is at position 0 here, the last entry (position 1) of STYLEABLE_T3
     * and the last entry (position 10) of STYLEABLE_G3.
     */
    public static int[] STYLEABLE_D6 = {2130970011};
    public static int[] STYLEABLE_E6 = {16842754, 16842994, 16843087};
    public static int[] STYLEABLE_F6 = {2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969827, 2130969828, 2130969830, 2130969831, 2130969832};
    public static int[] STYLEABLE_h7 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969164, 2130969173, 2130969837, 2130969892};
    public static int[] STYLEABLE_v7 = {2130969887};
    /**
     * Exactly 72 entries, so valid indices run from 0 to 71; 0 selects 16842766 and 71 selects
     * 2130969797. The seven lowest ids take positions 0 to 6, and the first id of the upper range,
     * 2130968735, is at position 7.
     */
    public static int[] STYLEABLE_x7 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969084, 2130969085, 2130969088, 2130969208, 2130969209, 2130969210, 2130969211, 2130969219, 2130969220, 2130969221, 2130969222, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969600, 2130969601, 2130969602, 2130969612, 2130969613, 2130969614, 2130969701, 2130969709, 2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768, 2130969795, 2130969796, 2130969797};
    public static int[] STYLEABLE_Q8 = {16842804, 2130969072, 2130969073};
    public static int[] STYLEABLE_U8 = {16842927, 16843072, 2130968754, 2130968860, 2130968861, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130969400, 2130969402, 2130969474, 2130969483, 2130969546, 2130969547, 2130969610, 2130969790, 2130969792, 2130969793, 2130969929, 2130969933, 2130969934, 2130969935, 2130969936, 2130969937, 2130969938, 2130969941, 2130969942};
    public static int[] STYLEABLE_V8 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968688};
    public static int[] STYLEABLE_W8 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969972};
    public static int[] STYLEABLE_X8 = {16842960, 2130968676, 2130968951, 2130968952, 2130969053, 2130969304, 2130969536, 2130969589, 2130969761, 2130969973, 2130969975};
    /**
     * Position 0 holds 2130968955, which is also the last entry of STYLEABLE_y6 at position 1. The
     * other four ids are consecutive and fill positions 1 to 4.
     */
    public static int[] STYLEABLE_Y8 = {2130968955, 2130969642, 2130969643, 2130969644, 2130969645};
    public static int[] STYLEABLE_Z8 = {16842752, 16842970, 2130969570, 2130969573, 2130969903};
    public static int[] STYLEABLE_a9 = {16842964, 2130968688, 2130968689};
    public static int[] STYLEABLE_b9 = {16842948};
    /**
     * Three entries, valid indices 0 to 2, all in ascending order. 16842960 at position 0 also
     * appears at position 0 of STYLEABLE_y6 and STYLEABLE_X8.
     */
    public static int[] STYLEABLE_c9 = {16842960, 16842994, 16842995};
}
