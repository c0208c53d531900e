/*
 * Defines the fixed catalogue of status choices, with each constant wrapping one StatusIcon built
 * once when the enum class loads. In every entry the type string equals the constant's own name,
 * so StatusIconEnum.valueOf(type) leads back to the constant. Every entry leaves content null.
 * Duration options are strings: most are numbers, but some lists end with the word Today, so code
 * that reads them has to handle that non-numeric value. values() returns the entries in
 * declaration order.
 */
package com.drasaren.tomodoko.ui.profile.status.data

import com.drasaren.tomodoko.R

/**
 * Each constant's StatusIcon, including its duration list, is one instance shared by every reader
 * for the life of the process.
 */
enum class StatusIconEnum(val statusIcon: StatusIcon) {
    /**
     * HOME offers five durations, so a picker built from it shows 30, 60, 240, 480 and Today.
     */
    HOME(StatusIcon("HOME",R.string.status_home, R.drawable.ic_status_home, mutableListOf("30","60","240","480","Today"), null)),
    WORK(StatusIcon("WORK",R.string.status_work, R.drawable.ic_status_work, mutableListOf("30","60","240","480","Today"), null)),
    /**
     * SCHOOL keeps the same numeric steps as HOME and WORK but drops Today, which leaves it with
     * four options.
     */
    SCHOOL(StatusIcon("SCHOOL",R.string.status_school, R.drawable.ic_status_school, mutableListOf("30","60","240","480"), null)),
    /**
     * The movement entries, WALK through MOVING, use the shorter set 15, 30, 45, 60 and 120.
     */
    WALK(StatusIcon("WALK",R.string.status_walk, R.drawable.ic_status_walk, mutableListOf("15","30","45","60", "120"), null)),
    RUN(StatusIcon("RUN",R.string.status_run, R.drawable.ic_status_run, mutableListOf("15","30","45","60", "120"), null)),
    BIKE(StatusIcon("BIKE",R.string.status_bike, R.drawable.ic_status_bike, mutableListOf("15","30","45","60", "120"), null)),
    CAR(StatusIcon("CAR",R.string.status_car, R.drawable.ic_status_car, mutableListOf("15","30","45","60", "120"), null)),
    MOVING(StatusIcon("MOVING",R.string.status_moving, R.drawable.ic_status_moving, mutableListOf("15","30","45","60", "120"), null)),
    /**
     * DO_NOT_DISTURB and SLEEP have the longest lists, with six numeric options up to 480 and no
     * Today.
     */
    DO_NOT_DISTURB(StatusIcon("DO_NOT_DISTURB",R.string.status_do_not_disturb, R.drawable.ic_status_do_not_disturb, mutableListOf("30","60","120","180","360","480"), null)),
    DINE(StatusIcon("DINE",R.string.status_dine, R.drawable.ic_status_dine, mutableListOf("30","60","120","180"), null)),
    /**
     * POOP and SHOWER stop at 60, the smallest maximum in the catalogue.
     */
    POOP(StatusIcon("POOP",R.string.status_poop, R.drawable.ic_status_poop, mutableListOf("15","30","45","60"), null)),
    SHOWER(StatusIcon("SHOWER",R.string.status_shower, R.drawable.ic_status_shower, mutableListOf("15","30","45","60"), null)),
    /**
     * Most leisure entries share the four-step list 30, 60, 120 and 180.
     */
    TV(StatusIcon("TV",R.string.status_tv, R.drawable.ic_status_tv, mutableListOf("30","60","120","180"), null)),
    CINEMA(StatusIcon("CINEMA",R.string.status_cinema, R.drawable.ic_status_cinema, mutableListOf("30","60","120","180"), null)),
    SPORT(StatusIcon("SPORT",R.string.status_sport, R.drawable.ic_status_sport, mutableListOf("30","60","120","180"), null)),
    SHOPPING(StatusIcon("SHOPPING",R.string.status_shopping, R.drawable.ic_status_shopping, mutableListOf("30","60","120","180"), null)),
    AIRPORT(StatusIcon("AIRPORT",R.string.status_airport, R.drawable.ic_status_airport, mutableListOf("30","60","120","180"), null)),
    /**
     * IN_LOVE, SICK, BIRTHDAY, WITH_BESTIES, WITH_MY_HOMIES, WITH_DARLING and TOUR jump from 240
     * straight to Today and skip 480.
     */
    IN_LOVE(StatusIcon("IN_LOVE",R.string.status_in_love, R.drawable.ic_status_in_love, mutableListOf("30","60","240","Today"), null)),
    SLEEP(StatusIcon("SLEEP",R.string.status_sleep, R.drawable.ic_status_sleep, mutableListOf("30","60","120","180","360","480"), null)),
    SICK(StatusIcon("SICK",R.string.status_sick, R.drawable.ic_status_sick, mutableListOf("30","60","240","Today"), null)),
    BIRTHDAY(StatusIcon("BIRTHDAY",R.string.status_birthday, R.drawable.ic_status_birthday, mutableListOf("30","60","240","Today"), null)),
    WITH_BESTIES(StatusIcon("WITH_BESTIES",R.string.status_with_besties, R.drawable.ic_status_with_bestie, mutableListOf("30","60","240","Today"), null)),
    /**
     * WITH_MY_HOMIES reuses the ic_status_with_bestie drawable from WITH_BESTIES, so the icon
     * alone does not tell the two apart; their type and descriptionResource do.
     */
    WITH_MY_HOMIES(StatusIcon("WITH_MY_HOMIES",R.string.status_with_my_homies, R.drawable.ic_status_with_bestie, mutableListOf("30","60","240","Today"), null)),
    WITH_DARLING(StatusIcon("WITH_DARLING",R.string.status_with_darling, R.drawable.ic_status_with_darling, mutableListOf("30","60","240","Today"), null)),
    SING(StatusIcon("SING",R.string.status_sing, R.drawable.ic_status_sing, mutableListOf("30","60","120","180"), null)),
    VEG_OUT(StatusIcon("VEG_OUT",R.string.status_veg_out, R.drawable.ic_status_veg_out, mutableListOf("30","60","120","180"), null)),
    GAME(StatusIcon("GAME",R.string.status_game, R.drawable.ic_status_game, mutableListOf("30","60","120","180"), null)),
    ENJOY(StatusIcon("ENJOY",R.string.status_enjoy, R.drawable.ic_status_enjoy, mutableListOf("30","60","120","180"), null)),
    GET_LOST(StatusIcon("GET_LOST",R.string.status_get_lost, R.drawable.ic_status_get_lost, mutableListOf("30","60","120","180"), null)),
    WORK_HARD(StatusIcon("WORK_HARD",R.string.status_work_hard, R.drawable.ic_status_work_hard, mutableListOf("30","60","120","180"), null)),
    LIE_FLAT(StatusIcon("LIE_FLAT",R.string.status_lie_flat, R.drawable.ic_status_lie_flat, mutableListOf("30","60","120","180"), null)),
    BORING(StatusIcon("BORING",R.string.status_boring, R.drawable.ic_status_boring, mutableListOf("30","60","120","180"), null)),
    CUTE(StatusIcon("CUTE",R.string.status_cute, R.drawable.ic_status_cute, mutableListOf("30","60","120","180"), null)),
    HUNGRY(StatusIcon("HUNGRY",R.string.status_hungry, R.drawable.ic_status_hungry, mutableListOf("30","60","120","180"), null)),
    DESSERT(StatusIcon("DESSERT",R.string.status_dessert, R.drawable.ic_status_dessert, mutableListOf("30","60","120","180"), null)),
    COFFEE(StatusIcon("COFFEE",R.string.status_coffee, R.drawable.ic_status_coffee, mutableListOf("30","60","120","180"), null)),
    BEVERAGE(StatusIcon("BEVERAGE",R.string.status_beverage, R.drawable.ic_status_beverage, mutableListOf("30","60","120","180"), null)),
    DRINK(StatusIcon("DRINK",R.string.status_drink, R.drawable.ic_status_drink, mutableListOf("30","60","120","180"), null)),
    /**
     * COLD, HOT, WITH_DOG and WITH_CAT use 30, 60, 240 and 480, the same as SCHOOL.
     */
    COLD(StatusIcon("COLD",R.string.status_cold, R.drawable.ic_status_cold, mutableListOf("30","60","240","480"), null)),
    HOT(StatusIcon("HOT",R.string.status_hot, R.drawable.ic_status_hot, mutableListOf("30","60","240","480"), null)),
    WITH_DOG(StatusIcon("WITH_DOG",R.string.status_with_dog, R.drawable.ic_status_with_dog, mutableListOf("30","60","240","480"), null)),
    WITH_CAT(StatusIcon("WITH_CAT",R.string.status_with_cat, R.drawable.ic_status_with_cat, mutableListOf("30","60","240","480"), null)),
    TOUR(StatusIcon("TOUR",R.string.status_tour, R.drawable.ic_status_tour, mutableListOf("30","60","240","Today"), null)),
    /**
     * As the last constant, LISTEN_TO_MUSIC has no trailing comma, so a new entry appended after
     * it needs one added here.
     */
    LISTEN_TO_MUSIC(StatusIcon("LISTEN_TO_MUSIC",R.string.status_listen_to_music, R.drawable.ic_status_listen_to_music, mutableListOf("30","60","120","180"), null))
}
