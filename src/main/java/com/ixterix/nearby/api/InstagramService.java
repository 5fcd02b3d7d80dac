/*
 * Declares a Retrofit endpoint for a location-based media search and the plain classes its JSON
 * response maps onto. media() returns an RxJava Observable that emits a ServiceResponse whose data
 * array holds Media items, each with its Location, Images and User. User also carries a distance,
 * which callers fill in, and uses it for display text and ordering.
 */
package com.ixterix.nearby.api;

import java.text.DecimalFormat;

import org.jinstagram.entity.common.Caption;
import org.jinstagram.entity.common.Likes;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface InstagramService {

    String INSTAGRAM_API_URL = "https://api.instagram.com/v1";
    String INSTAGRAM_URL = "http://instagram.com";

    /**
     * The count of 99 is fixed in the path, so only lat, lng and distance change from call to
     * call.
     */
    @GET("/media/search?count=99")
    Observable<ServiceResponse> media(@Query("lat") double latitude,
                                      @Query("lng") double longitude,
                                      @Query("distance") int distance);

    class ServiceResponse {
        public Media[] data;
        public Meta meta;
    }

    class Meta {
        public int code;
        public String error_type;
        public String error_message;
    }

    class Media {
        public String link;
        public Images images;
        public String type;
        public Caption caption;
        public Likes likes;
        public Location location;
        public User user;
        public long created_time;
    }

    class Location {
        public double latitude;
        public double longitude;
        public String name;
    }

    class Images {
        public Image thumbnail;
        public Image low_resolution;
        public Image standard_resolution;
    }

    class Image {
        public String url;
        public int width;
        public int height;
    }

    class User implements Comparable<User> {
        public String id;
        public String username;
        public String profile_picture;
        /**
         * Not set by this interface; NearbyPeopleFragment writes metres from
         * Location.distanceBetween here.
         */
        public float distance;

        public String getFormattedDistance() {
            // Examples: 1530 gives "1.5 km"; 450 gives "400 m" because the int cast truncates
            // before the multiply; anything under 100, including 0, gives "100 m".
            if (distance >= 1000) {
                return new DecimalFormat("0.#").format(distance / 1000) + " km";
            } else if (distance < 100) {
                return "100 m";
            } else {
                return ((int) distance / 100) * 100 + " m";
            }
        }

        @Override
        public int compareTo(User user) {
            // Orders users by ascending distance, so the nearest comes first.
            return Float.compare(distance, user.distance);
        }

    }


}
