/*
 * Turns the list of participant emails collected by loadParticipants into the stream of profiles
 * the backend returns, using a single getProfiles request per list.
 */
package it.evvibex.mario.layer;

import it.evvibex.mario.model.net.User;
import it.evvibex.mario.net.MarioApi;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class UserListMapper implements Func1<List<String>, Observable<User>> {

    private final MarioApi userService;

    private UserListMapper(MarioApi userService) {
        this.userService = userService;
    }

    static Func1<List<String>, Observable<User>> create(MarioApi userService) {
        return new UserListMapper(userService);
    }

    @Override
    public Observable<User> call(List<String> strings) {
        return userService.getProfiles(strings);
    }
}
