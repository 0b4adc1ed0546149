#!/bin/bash
# Finds the largest set of the first commit's Java files that compiles, together with every file
# added since, and prints the first commit's files left out (one a line). Needs `mvn generate-sources`
# and `mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt` first.
cd "$(dirname "$0")/.."
first=$(git rev-list --max-parents=0 HEAD | tail -1)
git ls-tree -r --name-only "$first" -- src/main/java | grep '\.java$' | while read -r f; do [ -f "$f" ] && echo "$f"; done | sort > target/first.txt
{ find src/main/java stubs target/generated-sources/r -name '*.java' 2>/dev/null | sort | comm -23 - target/first.txt; } > target/added.txt
cp target/first.txt target/in.txt
: > target/out.txt
while :; do
  rm -rf target/probe; mkdir -p target/probe
  javac -nowarn -Xmaxerrs 100000 -proc:none -implicit:none -sourcepath "" -d target/probe \
    -cp "$(cat target/cp.txt):target/classes" $(cat target/in.txt target/added.txt) > target/javac.log 2>&1
  bad=$(grep -oE '^[^ :]+\.java:[0-9]+: error' target/javac.log | cut -d: -f1 | sort -u)
  [ -z "$bad" ] && break
  if [ -z "$(echo "$bad" | comm -12 - target/in.txt)" ]; then echo "added files fail:" >&2; echo "$bad" >&2; break; fi
  echo "$bad" | comm -12 - target/in.txt >> target/out.txt
  comm -23 target/in.txt <(echo "$bad" | sort) > target/in.tmp; mv target/in.tmp target/in.txt
done
sort target/out.txt
