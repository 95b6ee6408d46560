/*
 * Package-private contract turning one response of type R into an entity of type E.
 */
package vn.solvonix.core.data.mapper;

interface Mapper<R, E> {

    E map(R response);
}
