#!/bin/bash
# The start: builds, then runs the stand-in server and the app under Robolectric from its launcher activity,
# driven from this terminal (show, tap, type, back, shot, quit). Its arguments go to the JVM as options,
# e.g. -Dbrivera.otpFlow=true, -Dbrivera.upgrade=soft|hard, -Dbrivera.signupPromo=true, -Dbrivera.port=N. See README.
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test </dev/null
exec java "$@" -Drobolectric.usePreinstrumentedJars=false -Djava.io.tmpdir=target -Drobolectric.graphicsMode=NATIVE \
  -cp target/test-classes:target/classes:$(cat target/test-cp.txt) com.brivera.fashion.Start
