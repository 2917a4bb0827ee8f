#!/bin/bash
# staging loop: compile, add the files that fail to staged-out.txt, repeat until the build passes.
# usage: tools/stage.sh [checkout-dir]     (log in <dir>/target/stage-compile.log)
cd ${1:-.}
LOG=target/stage-compile.log; mkdir -p target
for it in $(seq 1 60); do
  mvn -B -o compile > $LOG 2>&1
  if grep -q 'BUILD SUCCESS' $LOG; then echo "compile ok after $it"; break; fi
  files=$( (grep -oE '^\[ERROR\] /[^:]+\.(java|kt)' $LOG | sed 's|^\[ERROR\] ||'; grep -oE '\[java\] [^: ]+\.kt:[0-9]+:[0-9]+: error' $LOG | sed 's|^\[java\] ||; s|:[0-9]*:[0-9]*: error$||') | sort -u | sed "s|^target/staged-src/||; s|^$(pwd)/target/staged-src/||; s|^$(pwd)/src/main/java/||" | grep -v '^/' )
  n=$(echo "$files" | grep -c .)
  echo "iter $it: $n files out: $(echo $files | head -c 300)"
  if [ "$n" = 0 ]; then echo "errors not attributable to staged sources:"; grep -E 'ERROR' $LOG | head -20; exit 1; fi
  echo "$files" | sed 's/[$][$]/*/g' >> staged-out.txt
  sort -u staged-out.txt -o staged-out.txt
done
